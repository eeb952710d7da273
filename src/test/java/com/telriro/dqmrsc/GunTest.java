/*
 * Checks the gun screens against the bundled database. The detail screen is filled from an SQL
 * query passed as "sql". The picker filters guns and returns the tapped one as result extras. The
 * two-sided comparison fills each side from a query or from that result, and the image pager opens
 * at a given index. Started intents and returned results are read from the Robolectric shadows, so
 * no other screen is actually launched.
 */
package com.telriro.dqmrsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telriro.funtion.Dialog_selected_activity;
import com.telriro.picdis.ImagePagerActivity;
import com.xmz.wq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GunTest {

	/**
	 * The detail and comparison screens run this query; its row supplies the name, type, stats and
	 * image resource expected below.
	 */
	private static final String AWM = "select * from qz where name = 'AWM'";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int imageOf(Activity activity, int id) {
		// Reads back the drawable resource id an ImageView was set from, so images are compared by
		// resource instead of by pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void infoShowsTheGunAndOpensItsArticleComparisonAndImage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_INF_QZ.class)
				.putExtra("sql", AWM).putExtra("title", "AWM").putExtra("url", "http://127.0.0.1/awm.html");
		Activity_INF_QZ activity = Robolectric.buildActivity(Activity_INF_QZ.class, intent).setup().get();
		assertEquals("AWM", text(activity, R.id.qzname1));
		assertEquals("狙击枪", text(activity, R.id.qztype1));
		assertEquals("2100", text(activity, R.id.qztk1));
		assertEquals(R.drawable.awms, imageOf(activity, R.id.qzimage));
		// Exactly one child is expected in the container after setup.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());

		activity.findViewById(R.id.online).performClick();
		Intent online = shadowOf(activity).getNextStartedActivity();
		assertEquals(Web_Content.class.getName(), online.getComponent().getClassName());
		assertEquals("http://127.0.0.1/awm.html", online.getStringExtra("url"));
		activity.findViewById(R.id.qzcom).performClick();
		// The comparison button forwards the same query string the screen was given.
		assertEquals(AWM, shadowOf(activity).getNextStartedActivity().getStringExtra("sql"));
		activity.findViewById(R.id.qzimage).performClick();
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), image.getComponent().getClassName());
		// The image extra is a one-element list holding the gun's picture URL.
		assertEquals(Arrays.asList("http://www.example.com/wq/awm.jpg"),
				image.getStringArrayListExtra("image_urls"));
	}

	@Test
	public void pickerFiltersByTypeAndNameAndReturnsTheTappedGun() {
		Dialog_selected_activity picker = Robolectric.buildActivity(Dialog_selected_activity.class)
				.setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.contentgridview);
		// Five guns are listed before any filter is applied.
		assertEquals(5, grid.getCount());
		picker.findViewById(R.id.search).performClick();
		// Searching with an empty field only shows a hint toast.
		assertEquals("请输入要搜索的枪支名称", ShadowToast.getTextOfLatestToast());
		((EditText) picker.findViewById(R.id.myet)).setText("UMP");
		picker.findViewById(R.id.search).performClick();
		assertEquals(1, grid.getCount());
		picker.findViewById(R.id.js).performClick();
		// The type button is pressed after the name filter, and the grid is still expected to hold
		// one entry.
		assertEquals(1, grid.getCount());

		// performItemClick hands the null view to the listener, so the listener must work from the
		// position alone; afterwards the picker finishes with RESULT_OK.
		grid.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("S686", result.getStringExtra("name"));
		// "img" carries a drawable resource name, not a URL; the comparison below turns "m4a1s"
		// into R.drawable.m4a1s.
		assertEquals("s686s", result.getStringExtra("img"));
		assertEquals("霰弹枪", result.getStringExtra("type"));
	}

	@Test
	public void comparisonFillsEachSideFromSqlOrThePicker() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Compare_qz.class)
				.putExtra("sql", "");
		Activity_Compare_qz compare = Robolectric.buildActivity(Activity_Compare_qz.class, intent).setup().get();
		assertEquals("", text(compare, R.id.qzname1));
		assertEquals(R.drawable.qzadd, imageOf(compare, R.id.compareqz2));

		compare.findViewById(R.id.compareqz2).performClick();
		Intent pick = shadowOf(compare).getNextStartedActivity();
		assertEquals(Dialog_selected_activity.class.getName(), pick.getComponent().getClassName());
		Intent gun = new Intent().putExtra("img", "m4a1s");
		// Every field is set to its own key plus "2", so each text view can be traced: "name"
		// shows as "name2" and "tk3" shows as "tk32" in R.id.tk23.
		for (String key : new String[] { "name", "type", "wl", "ss", "sc", "dy", "dj", "jq", "wfdy",
				"fdy1", "fdy2", "fdy3", "wtk", "tk1", "tk2", "tk3" }) {
			gun.putExtra(key, key + "2");
		}
		shadowOf(compare).receiveResult(pick, Activity.RESULT_OK, gun);
		assertEquals("name2", text(compare, R.id.qzname2));
		assertEquals("tk32", text(compare, R.id.tk23));
		assertEquals(R.drawable.m4a1s, imageOf(compare, R.id.compareqz2));

		compare.findViewById(R.id.compareqz1).performClick();
		// A cancelled pick with no data intent only shows a toast.
		shadowOf(compare).receiveResult(shadowOf(compare).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("已取消选择", ShadowToast.getTextOfLatestToast());

		// The same intent is reused with a query matching pistols; the first row fills side one
		// and side two stays empty.
		intent.putExtra("sql", "select * from qz where type = '手枪'");
		ActivityController<Activity_Compare_qz> pistol = Robolectric.buildActivity(Activity_Compare_qz.class, intent).setup();
		compare = pistol.get();
		assertEquals("P92", text(compare, R.id.qzname1));
		assertEquals("", text(compare, R.id.qzname2));
		View banner = ((ViewGroup) compare.findViewById(R.id.bannerContainer)).getChildAt(0);
		// Pausing, stopping and destroying the screen must detach the banner view from its
		// container.
		pistol.pause().stop().destroy();
		assertNull(banner.getParent());
	}

	@Test
	public void imagePagerStartsAtTheGivenIndex() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("image_urls", new ArrayList<String>(Arrays.asList("a", "b", "c")))
				.putExtra("image_index", 1);
		ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The index extra selects the starting page: three URLs with index 1 open on the middle
		// one.
		assertEquals(1, pager.getCurrentItem());
	}
}
