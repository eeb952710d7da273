/*
 * Drives MainActivity through each article list tab under Robolectric and checks what the list
 * fragment shown does. The checks cover online parameters copied into Constants, the banner, the
 * grid rows, the filter and search buttons, and which activity a row click starts. Online
 * parameters are faked by writing the onlineconfig shared preferences before the activity is
 * built.
 */
package com.telriro.dqmrsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.telriro.adapter.Constants;
import com.telriro.adapter.Get_WebData;
import com.telriro.funtion.update_app;
import com.qq.e.ads.banner.BannerView;
import com.xmz.wq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

	/** Opens MainActivity and switches to the list behind the given tab button. */
	private static MainActivity openTab(int tab) {
		// setup runs create, start and resume, so the first list is attached before the tab is
		// clicked.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(tab).performClick();
		// The fragment replace is committed asynchronously; idling the main looper runs it so the
		// new fragment's views exist.
		shadowOf(activity.getMainLooper()).idle();
		return activity;
	}

	private static GridView grid(MainActivity activity) {
		return (GridView) activity.findViewById(R.id.contentgridview);
	}

	private static Map<?, ?> row(MainActivity activity, int position) {
		return (Map<?, ?>) grid(activity).getItemAtPosition(position);
	}

	private static Intent clickRow(MainActivity activity, int position) {
		// performItemClick passes a null view, so the grid's listener has to find its row from the
		// position alone.
		grid(activity).performItemClick(null, position, position);
		// getNextStartedActivity removes the intent it returns, so each started activity is seen
		// only once.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * commit writes synchronously, so the value is there when the fragment reads it during setup.
	 */
	private static void setOnline(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("onlineconfig", Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	@Test
	public void listCopiesOnlineParametersShowsTheBannerAndFiltersTheGrid() {
		setOnline("game_visiable", "yes");
		setOnline("mnsj_download", "http://127.0.0.1/new.apk");
		setOnline("mnsj_app_banner_id", "A1,B1,C1");
		// With update set to "5" the list is expected to start update_app; that intent is checked
		// first, before any row click adds another.
		setOnline("update", "5");
		MainActivity activity = openTab(R.id.tab_list);
		assertEquals("yes", Constants.GAME_VISIBLE);
		assertEquals("http://127.0.0.1/new.apk", Constants.APP_DOWNLOAD);
		// From "A1,B1,C1" both ids are expected to be "1", while list2 below takes A2 and B2 from
		// "A2,B2".
		assertEquals("1", Constants.BannerPosID);
		assertEquals("1", Constants.APPID);
		assertEquals(update_app.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((ViewGroup) activity.findViewById(R.id.bannerContainer))
				.getChildAt(0) instanceof BannerView);
		// The list opens on two rows whose first is tagged cz; the all button later shows 19.
		assertEquals(2, grid(activity).getCount());
		assertEquals("cz", row(activity, 0).get("tag"));

		Intent article = clickRow(activity, 0);
		assertEquals(Web_Content.class.getName(), article.getComponent().getClassName());
		assertEquals("新手入门攻略", article.getStringExtra("title"));
		assertEquals("http://www.example.com/wq/cz1.html", article.getStringExtra("url"));

		// A filter button marks itself with #FF0000 text and sets the all button back to #8fa5af.
		Button sk1 = (Button) activity.findViewById(R.id.sk1);
		sk1.performClick();
		assertEquals(1, grid(activity).getCount());
		assertEquals("史上1", row(activity, 0).get("tag"));
		assertEquals(Color.parseColor("#FF0000"), sk1.getCurrentTextColor());
		assertEquals(Color.parseColor("#8fa5af"), ((Button) activity.findViewById(R.id.all)).getCurrentTextColor());
		// Rows of the sk filters open Get_WebData, while the initial rows open Web_Content.
		assertEquals(Get_WebData.class.getName(), clickRow(activity, 0).getComponent().getClassName());

		activity.findViewById(R.id.all).performClick();
		assertEquals(19, grid(activity).getCount());
	}

	@Test
	public void listSearchesByNameAndOpensGetWebData() {
		MainActivity activity = openTab(R.id.tab_list);
		EditText et = (EditText) activity.findViewById(R.id.myet);
		// Searching with the field still empty is expected to show only the toast checked here.
		activity.findViewById(R.id.search).performClick();
		assertEquals("没发现你要找什么。。。", ShadowToast.getTextOfLatestToast());
		et.setText("攻略");
		activity.findViewById(R.id.search).performClick();
		assertEquals(2, grid(activity).getCount());

		// Only the started class is checked, not any extras.
		activity.findViewById(R.id.getdata).performClick();
		assertEquals(Get_WebData.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void list2ShowsTagTwoRowsAndOpensWebContentNew() {
		// With ad_v2_onoff on, list2 splits the two-part banner parameter: A2 becomes APPID and B2
		// the banner id.
		setOnline("ad_v2_onoff", "yes");
		setOnline("mnsj_app_banner_id", "A2,B2");
		MainActivity activity = openTab(R.id.tab_list2);
		assertEquals("B2", Constants.BannerPosID);
		assertEquals("A2", Constants.APPID);
		assertEquals(5, grid(activity).getCount());
		assertEquals(Web_Contentnew.class.getName(), clickRow(activity, 0).getComponent().getClassName());

		Button gc = (Button) activity.findViewById(R.id.gc);
		gc.performClick();
		assertEquals(1, grid(activity).getCount());
		assertEquals("决赛圈有点悬", row(activity, 0).get("name"));
		assertEquals(Color.parseColor("#FF0000"), gc.getCurrentTextColor());

		((EditText) activity.findViewById(R.id.myet)).setText("又挂");
		activity.findViewById(R.id.search).performClick();
		assertEquals("落地又挂了", row(activity, 0).get("name"));
	}

	@Test
	public void list3SetsTheOppoIdsAndOpensGetWebData() {
		// list3 splits its own parameter into Constants.APP_ID_TEST and
		// Constants.BANNER_POS_ID_RELEASE.
		setOnline("mnsj_app_banner_id_oppo", "OPAPP,OPBANNER");
		MainActivity activity = openTab(R.id.tab_list3);
		assertEquals("OPAPP", Constants.APP_ID_TEST);
		assertEquals("OPBANNER", Constants.BANNER_POS_ID_RELEASE);
		assertEquals(1, grid(activity).getCount());
		Intent page = clickRow(activity, 0);
		assertEquals(Get_WebData.class.getName(), page.getComponent().getClassName());
		assertEquals("精彩视频合集", page.getStringExtra("title"));

		activity.findViewById(R.id.mt).performClick();
		assertEquals("每日资讯", row(activity, 0).get("name"));

		// The banner is captured before the tab switch; afterwards it must have no parent, so
		// leaving the tab detaches it.
		View banner = ((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildAt(0);
		activity.findViewById(R.id.tab_list).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertNull(banner.getParent());
	}

	@Test
	public void list4StartsOnCz2AndFiltersBySk() {
		// list4 opens on one row tagged cz2, where the first list opens on cz.
		MainActivity activity = openTab(R.id.tab_list4);
		assertEquals(1, grid(activity).getCount());
		assertEquals("cz2", row(activity, 0).get("tag"));
		assertEquals(Web_Content.class.getName(), clickRow(activity, 0).getComponent().getClassName());
		activity.findViewById(R.id.sk9).performClick();
		assertEquals("史上9", row(activity, 0).get("tag"));
		activity.findViewById(R.id.sk1).performClick();
		// As in the first list, sk rows open Get_WebData while the initial rows open Web_Content.
		assertEquals(Get_WebData.class.getName(), clickRow(activity, 0).getComponent().getClassName());
	}
}
