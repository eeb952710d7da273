/*
 * A support-library Fragment that shows rows of the local table all_table in one grid, lets the
 * user filter them by tag buttons or by a name search, and places a banner ad above them.
 * onCreateView inflates and caches the layout and records the host activity. onActivityCreated
 * then finds the views through that activity, copies online-config params into static Constants
 * fields (ad ids, app names, download links, version thresholds), may launch update_app, builds
 * and loads the banner, wires the click handlers, and finally calls initListview. Every filter
 * handler clears the shared contentresult list, refills it from a fresh DBManager query and
 * installs a new gridviewPicAdapterL over it. The item listener set once in initListview reads
 * url, name and tag back out of those row maps.
 */
package com.telriro.dqmrsc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.adapter.Get_WebData;
import com.telriro.adapter.MyImgScroll;
import com.telriro.adapter.gridviewPicAdapter;
import com.telriro.adapter.gridviewPicAdapterC;
import com.telriro.adapter.gridviewPicAdapterL;
import com.telriro.funtion.update_app;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.xmz.wq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
public class WP_Frame_List extends Fragment  {
	/**
	 * Inflated at most once in onCreateView and returned again on later calls, so widget state
	 * inside it survives a view rebuild.
	 */
	private View view;
	private Button wendatitle;
	private EditText et;
	private Button search;
	private Button hcall;
	private Button hcgj;
	private Button hczw;
	private Button hczw1;
	private Button hcfk;
	Button btnup;
	private Button dt;
	private Button tj;
	private Button wenda;
	private Button more;
	private Button getdata;
	private List<View> listViews = null;
	private Activity mActivity = null;
	private Button sk1, sk2, sk3, sk4, sk5, sk6, sk7, sk8, sk9, all;
	/**
	 * True while firstll and firstll2 are hidden; the btnup handler flips it, and
	 * setBtnupBackground picks the drawable from its current value.
	 */
	boolean up = true;
	private Button about;
	GridView contentgridview, contentgridviewc;
	LinearLayout firstll,firstll2;
	ViewGroup bannerContainer;
	
	//------广告开始------------------------------------
	String iposid = "";
	/**
	 * The bd and op pairs are filled from the comma-separated config values 'mnsj' and
	 * 'mnsj_app_banner_id_oppo', taking the first element as the app id and the second as the
	 * banner id.
	 */
	String banneridbd = "";
	String appidbd = "";
	String banneridop = "";
	String appidop = "";
	Handler handler;
	/**
	 * Set to the application context in onActivityCreated and used only to read version and
	 * channel codes.
	 */
	Context context;
	/**
	 * Created by initBanner and set to null by doCloseBanner; onDestroyView uses that null to tell
	 * whether the banner is already gone.
	 */
	BannerView bv;
	// ------广告结束-------------------------------------
	
	
	@SuppressLint("ShowToast")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up on the activity's whole window, not on this fragment's view, so
		// every id used here must be unique in the activity's hierarchy.
		bannerContainer = (ViewGroup) this.mActivity
				.findViewById(R.id.bannerContainer);
		contentgridview = (GridView) this.mActivity
				.findViewById(R.id.contentgridview);
		contentgridviewc = (GridView) this.mActivity
				.findViewById(R.id.contentgridviewc);
		
		et = (EditText) this.mActivity.findViewById(R.id.myet);
		memu = (LinearLayout) this.mActivity.findViewById(R.id.menu);
		search = (Button) this.mActivity.findViewById(R.id.search);
		hcall = (Button) this.mActivity.findViewById(R.id.hcall);
		hcgj = (Button) this.mActivity.findViewById(R.id.hcgj);
		hczw = (Button) this.mActivity.findViewById(R.id.hczw);
		hczw1 = (Button) this.mActivity.findViewById(R.id.hczw1);
		hcfk = (Button) this.mActivity.findViewById(R.id.hcfk);
		btnup = (Button) this.mActivity.findViewById(R.id.btnup);
		firstll = (LinearLayout) this.mActivity.findViewById(R.id.firstll);
		firstll2 = (LinearLayout) this.mActivity.findViewById(R.id.firstll2);
		sk1 = (Button) this.mActivity.findViewById(R.id.sk1);
		sk2 = (Button) this.mActivity.findViewById(R.id.sk2);
		sk3 = (Button) this.mActivity.findViewById(R.id.sk3);
		sk4 = (Button) this.mActivity.findViewById(R.id.sk4);
		sk5 = (Button) this.mActivity.findViewById(R.id.sk5);
		sk6 = (Button) this.mActivity.findViewById(R.id.sk6);
		sk7 = (Button) this.mActivity.findViewById(R.id.sk7);
		sk8 = (Button) this.mActivity.findViewById(R.id.sk8);
		sk9 = (Button) this.mActivity.findViewById(R.id.sk9);
		all = (Button) this.mActivity.findViewById(R.id.all);
		tj = (Button) this.mActivity.findViewById(R.id.tj);
		wenda=(Button) this.mActivity.findViewById(R.id.wenda);
		wendatitle = (Button) this.mActivity.findViewById(R.id.wendatitle);
		contentgridview.setVisibility(View.VISIBLE);
		contentresult.clear();
		et.setHint("搜答案...");
		context=this.mActivity.getApplicationContext();
		// Each getConfigParams key below is read as a string; the checks that follow treat an
		// empty string as unset and then leave the matching Constants default untouched.
		OnlineConfigAgent.getInstance().updateOnlineConfig(mActivity);
		String value = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "mnsj_app_banner_id");
		String valuebd = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj");
		String valueop = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id_oppo");
		String contentimgs = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "home_images");
		String pandacontent = OnlineConfigAgent.getInstance()
				.getConfigParams(mActivity, "game_content");
		String gamedownload = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_download");
		String mnsjdownload = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_download");
		String game_name = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_name");
		String game_name2 = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_name2");
		String game_name3 = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_name3");
		String ad_v2_onoff = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "ad_v2_onoff");
		String game_visiable = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_visiable");
		// With 'update' unset, updatever stays 1, so update_app opens only for an installed
		// version code below 1.
		int updatever = 1;
		String update = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "update");
		String lastestver = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "lastestver");
		String androidshop = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "androidshop");
		int vercode=Constants.getVersionCode(context);
		String vername=Constants.getChannelCode(context);
		// With 'lastestver' unset, lastest stays 1, so setAD runs for any version code of 1 or
		// more.
		int lastest=1;
		
		OnlineConfigAgent.getInstance().setDebugMode(true);
		search = (Button) this.mActivity.findViewById(R.id.search);
		if (!game_visiable.equals("") && !game_visiable.equals(null)) {
			Constants.GAME_VISIBLE = game_visiable;
		}
		if (!gamedownload.equals("") && !gamedownload.equals(null)) {
			Constants.GAME_DOWNLOAD = gamedownload;
		}
		if (!game_name.equals("") && !game_name.equals(null)) {
			Constants.APP_NAME = game_name;
		}
		if (!game_name2.equals("") && !game_name2.equals(null)) {
			Constants.APP_NAME2 = game_name2;
		}
		if (!game_name3.equals("") && !game_name3.equals(null)) {
			Constants.APP_NAME3 = game_name3;
		}
		if (!update.equals("") && !update.equals(null)) {
			// Text that is not an integer makes Integer.parseInt throw NumberFormatException,
			// which nothing in this method catches.
			updatever = Integer.parseInt(update);
		}
		if (!mnsjdownload.equals("") && !mnsjdownload.equals(null)) {
			Constants.APP_DOWNLOAD = mnsjdownload;
		}
		// installed version is older than the required one: ask to update
		if (vercode < updatever) {
			// Only starts the update screen; the rest of this method still runs, so the fragment
			// is fully set up behind it.
			Intent intent = new Intent();
			intent.setClass(mActivity, update_app.class);
			mActivity.startActivity(intent);
		}
		// The value has the form appid,bannerid[,iposid]; for example "A,B,C" gives appid A,
		// bannerid B and iposid C, while "A,B" leaves iposid empty and a single element sets none
		// of them. String.split drops trailing empty strings, so "A,B," also counts as two
		// elements.
		if (!value.equals("") && !value.equals(null)) {
			String[] midstr = value.split(",");
			if (midstr.length > 2) {
				bannerid = midstr[1];
				appid = midstr[0];
				iposid = midstr[2];
			}
			if (midstr.length > 1 && midstr.length < 3) {
				bannerid = midstr[1];
				appid = midstr[0];
			}

		}
		// Only non-empty values overwrite Constants, so any id the config leaves out keeps
		// whatever Constants already holds.
		if (!bannerid.equals("") && !bannerid.equals(null)) {
			Constants.BannerPosID = bannerid;
		}
		if (!appid.equals("") && !appid.equals(null)) {
			Constants.APPID = appid;
		}
		if (!iposid.equals("") && !iposid.equals(null)) {
			Constants.InterstitialPosID = iposid;
		}
		if (!valuebd.equals("") && !valuebd.equals(null)) {
			String[] midstr = valuebd.split(",");
			if (midstr.length > 1) {
				banneridbd = midstr[1];
				appidbd = midstr[0];
			}
		}
		if (!banneridbd.equals("") && !banneridbd.equals(null)) {
			Constants.SDK_BANNER_AD_ID = banneridbd;
		}
		if (!appidbd.equals("") && !appidbd.equals(null)) {
			Constants.SDK_APP_KEY = appidbd;
		}
		// An unset switch counts as "no", and the branch below then overwrites the three ids just
		// taken from 'mnsj_app_banner_id'; this must stay after those assignments, or the config
		// ids would win instead.
		if (ad_v2_onoff.equals("") || ad_v2_onoff.equals(null)) {
			ad_v2_onoff = "no";
		}
		if (ad_v2_onoff.equals("no")) {
			Constants.InterstitialPosID = "1";
			Constants.BannerPosID = "1";
			Constants.APPID = "1";
		}
		// A single oppo pair is written to both the TEST and the RELEASE fields, so both end up
		// with the same ids.
		if (!valueop.equals("") && !valueop.equals(null)) {
			String[] midstr = valueop.split(",");
			if (midstr.length > 1) {
				banneridop = midstr[1];
				appidop = midstr[0];
			}
		}
		if (!banneridop.equals("") && !banneridop.equals(null)) {
			Constants.BANNER_POS_ID_TEST = banneridop;
			Constants.BANNER_POS_ID_RELEASE = banneridop;
		}
		if (!appidop.equals("") && !appidop.equals(null)) {
			Constants.APP_ID_TEST = appidop;
			Constants.APP_ID_RELEASE = appidop;
		}
		
		if (!lastestver.equals("") && !lastestver.equals(null)) {
			lastest = Integer.parseInt(lastestver);
		}

		// For example 'lastestver' "5" with an installed version code of 4 skips setAD; a version
		// code of 5 or more runs it with the channel code and the 'androidshop' value.
		if (vercode >= lastest) {
			Constants.setAD(vername, androidshop);
		}
		// The banner is built once the online config and setAD above have settled
		// Constants.APPID and Constants.BannerPosID.
		initBanner();
		// bv is null until initBanner has run, so the two calls must stay in this order.
		bv.loadAD();
		
		// The toggle button starts hidden.
		btnup.setVisibility(View.GONE);
		// The flag is flipped before setBtnupBackground is called because that method reads up to
		// choose the drawable.
		btnup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (up) {
					up = false;
					firstll.setVisibility(View.VISIBLE);
					firstll2.setVisibility(View.VISIBLE);
					setBtnupBackground();
				} else {
					up = true;
					firstll.setVisibility(View.GONE);
					firstll2.setVisibility(View.GONE);
					setBtnupBackground();
				}
			}

		});

		// Searches names by substring: the typed text goes into a bound ? parameter wrapped in %,
		// so a % or _ typed by the user still acts as a LIKE wildcard.
		search.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {

				String googlekey = et.getText().toString();
				if (!googlekey.equals("")&&googlekey!="") {
					try {
						contentresult.clear();
						String sql = "select * from all_table where name like ?";
						// A new DBManager is opened for each query and closed again, and it
						// replaces the one held in dbHelper.
						dbHelper = new DBManager(mActivity);
						dbHelper.openDatabase();
						Cursor cursor = dbHelper.getDatabase().rawQuery(sql,
								new String[] { "%" + googlekey + "%" });
						while (cursor.moveToNext()) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", cursor.getString(cursor
									.getColumnIndex("name")));
							map.put("tag", cursor.getString(cursor
									.getColumnIndex("tag")));
							// Each row map carries name, tag, url (from column nameurl) and img;
							// the grid's item listener later reads name, tag and url back from
							// these keys.
							map.put("img", "first");
							map.put("url", cursor.getString(cursor
									.getColumnIndex("nameurl")));
							contentresult.add(map);
						}
						cursor.close();
						dbHelper.closeDatabase();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Called outside the try so the database is also closed when the query throws;
					// on success it comes after the close inside the try.
					dbHelper.closeDatabase();
					// A new adapter is built over the same contentresult list each time, so the
					// grid shows exactly the rows just loaded.
					contentadapterl = new gridviewPicAdapterL(mActivity,
							contentresult);
					contentgridview.setAdapter(contentadapterl);
				} else {
					Toast.makeText(mActivity, "没发现你要找什么。。。",
							Toast.LENGTH_SHORT).show();

				}
			}

		});


		// Each of sk1 to sk9 follows the same steps: mark the button, clear the list, load the
		// rows whose tag contains its literal, and rebind the grid.
		sk1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// highlight runs before the query, so the button colors change even when the
					// query fails.
					highlight(sk1);
					contentresult.clear();
					// LIKE with % on both sides matches any tag containing the literal, so a tag
					// such as 史上10 would also match this sk1 filter.
					String sql = "select * from all_table where  tag like '%史上1%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk1");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk2);
					contentresult.clear();
					String sql = "select * from all_table where  tag like '%史上2%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk2");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}
		});
		sk3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk3);
					contentresult.clear();
					String sql = "select * from all_table where   tag like '%史上3%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);

					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk3");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk4);
					contentresult.clear();
					String sql = "select * from all_table where   tag like '%史上4%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk4");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk5);
					contentresult.clear();
					String sql = "select * from all_table where  tag like '%史上5%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk5");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk6);
					contentresult.clear();
					String sql = "select * from all_table where  tag like '%史上6%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk6");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk7);
					contentresult.clear();
					String sql = "select * from all_table where  tag like '%史上7%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						// sk7's rows take img "sk1", just as sk8 and sk9 below take "sk2" and
						// "sk3".
						map.put("img", "sk1");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					highlight(sk8);
					contentresult.clear();
					String sql = "select * from all_table where  tag like '%史上8%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "sk2");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		sk9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk9);
					contentresult.clear();
					String sql = "select * from all_table where  tag like '%史上9%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("img", "sk3");
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});
		// Loads every row of all_table with img "first" and no tag filter.
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(all);
					contentresult.clear();
					String sql = "select * from all_table ";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", "first");
						map.put("tag", cursor.getString(cursor
								.getColumnIndex("tag")));
						map.put("url", cursor.getString(cursor
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dbHelper.closeDatabase();
				contentadapterl = new gridviewPicAdapterL(mActivity,
						contentresult);
				contentgridview.setAdapter(contentadapterl);
			}

		});

		// Opens Get_WebData with no url or title extras, unlike the grid's item clicks.
		getdata = (Button) this.mActivity.findViewById(R.id.getdata);
		getdata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mActivity, Get_WebData.class);
				mActivity.startActivity(intent);

			}

		});

		// initListview appends to contentresult rather than replacing it, so the list is emptied
		// first; otherwise a second onActivityCreated on the same instance would show its rows
		// twice.
		contentresult.clear();
		initListview();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The host activity is stored here because onActivityCreated and the click handlers use it
		// for all view lookups and intents.
		mActivity = getActivity();
		if (view == null) {
			view = inflater.inflate(R.layout.wp_frame_layout, null);
		}
		// A cached view may still be attached to the container of an earlier creation; Android
		// throws IllegalStateException if a view that already has a parent is added again, so it
		// is detached first.
		final ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private gridviewPicAdapter contentadapter;
	private gridviewPicAdapterC contentadapterc;
	private MyImgScroll myPager;
	private LinearLayout ovalLayout;
	private DBManager dbHelper;
	LinearLayout memu;
	private gridviewPicAdapterL contentadapterl;
	
	List<Map<String, Object>> spdata = new ArrayList<Map<String, Object>>();
	/**
	 * The list behind every grid adapter; handlers clear and refill this same object instead of
	 * replacing it.
	 */
	List<Map<String, Object>> contentresult = new ArrayList<Map<String, Object>>();

	/**
	 * Set from the 'mnsj_app_banner_id' config value in onActivityCreated and copied to Constants
	 * only when non-empty.
	 */
	String bannerid = "";
	String appid = "";
	int judge = 0;
	
	/**
	 * Fills the grid with the rows whose tag equals 'cz' exactly and installs the one item
	 * listener the grid keeps for every later adapter.
	 */
	private void initListview() {
		try {

			String sql = "select * from all_table where tag = 'cz' ";
			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor
						.getColumnIndex("name")));
				map.put("tag", cursor.getString(cursor
						.getColumnIndex("tag")));
				map.put("img", "sk4");
				map.put("url", cursor.getString(cursor
						.getColumnIndex("nameurl")));
				contentresult.add(map);
			}
			cursor.close();
			dbHelper.closeDatabase();
		} catch (Exception e) {
			// On failure the rows read so far stay in contentresult and are still shown by the
			// adapter built below.
			e.printStackTrace();
			dbHelper.closeDatabase();
		}

		contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
		contentgridview.setAdapter(contentadapterl);

		// The listener belongs to the GridView, not to an adapter, so it keeps working after the
		// filter handlers swap adapters.
		contentgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int position, long id) {
						// The cast expects the adapter's item at that position to be one of the
						// contentresult maps built by the query loops.
						Map map = (Map) adapterView.getItemAtPosition(position);
						String url = (String) map.get("url");
						String title = (String) map.get("name");
						String tag = (String) map.get("tag");
						Log.i("url--page", "===" + url);
						Log.i("title", "===" + title);
						Intent intent = new Intent();
						intent.putExtra("url", url);
						intent.putExtra("title", title);

						// Rows whose tag is none of these five literals open in Web_Content; the
						// five open their page as it is in Get_WebData. The url and title extras
						// are put on every intent.
						if (!tag.equals("史上1") && !tag.equals("史上2")
								&& !tag.equals("史上3") && !tag.equals("史上5")
								&& !tag.equals("史上7")) {
							intent.setClass(mActivity,
									Web_Content.class);
						} else {
							intent.setClass(mActivity, Get_WebData.class);
						}
						mActivity.startActivity(intent);

					}
				});
		// After the initial load, the all button is the one shown as selected.
		highlight(all);
	}

	// greys out all category buttons and highlights the selected one
	private void highlight(Button btn) {

		// The buttons are fetched again on each call and collected into the ten-element array that
		// the loop walks from index 0 to 9.
		sk1 = (Button) this.mActivity.findViewById(R.id.sk1);
		sk2 = (Button) this.mActivity.findViewById(R.id.sk2);
		sk3 = (Button) this.mActivity.findViewById(R.id.sk3);
		sk4 = (Button) this.mActivity.findViewById(R.id.sk4);
		sk5 = (Button) this.mActivity.findViewById(R.id.sk5);
		sk6 = (Button) this.mActivity.findViewById(R.id.sk6);
		sk7 = (Button) this.mActivity.findViewById(R.id.sk7);
		sk8 = (Button) this.mActivity.findViewById(R.id.sk8);
		sk9 = (Button) this.mActivity.findViewById(R.id.sk9);
		all = (Button) this.mActivity.findViewById(R.id.all);
		Button allBtn[]={sk1,sk2,sk3,sk4,sk5,sk6,sk7,sk8,sk9,all};
		for(int i=0;i<=9;i++){
			allBtn[i].setTextColor(Color.parseColor("#8fa5af"));
		}
		
		// The chosen button is colored after the loop so its color replaces the grey it was just
		// given.
		btn.setTextColor(Color.parseColor("#FF0000"));
	}

	private void setBtnupBackground() {

		// Reads up as already updated by the btnup handler: true shows R.drawable.up, false shows
		// R.drawable.up1.
		Button btn = (Button) this.mActivity.findViewById(R.id.btnup);
		if (up) {
			btn.setBackgroundResource(R.drawable.up);
		} else {
			btn.setBackgroundResource(R.drawable.up1);
		}
	}
	
	private void initBanner() {
		// Constants.APPID and Constants.BannerPosID are read once here, so later changes to them
		// do not reach this banner.
		this.bv = new BannerView(this.mActivity, ADSize.BANNER, Constants.APPID,
				Constants.BannerPosID);
		this.bv.setRefresh(30);
		this.bv.setADListener(new BannerADListener() {
			@Override
			public void onNoAD(int errorCode) {
				// Logs Constants.APPID, not errorCode, when no ad is available.
				Log.i("AD_DEMO", "BannerNoAD\ufffd\ufffdeCode=" + Constants.APPID);
			}

			@Override
			public void onADReceiv() {
				Log.i("AD_DEMO", "ONBannerReceive");
			}

			@Override
			public void onADExposure() {
				
			}

			@Override
			public void onADClosed() {

			}

			@Override
			public void onADClicked() {
				// Clicking the ad removes the banner at once and leaves bv null, so no banner is
				// shown again until a new initBanner call.
				doCloseBanner();
				Toast.makeText(mActivity, "广告已关闭",
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADCloseOverlay() {

			}

			@Override
			public void onADOpenOverlay() {

			}
		});
		bannerContainer.addView(this.bv);
	}

	private void doCloseBanner() {
		// The view is removed from the container before destroy so the layout no longer holds a
		// destroyed banner; bv must be non-null here, which is why onDestroyView checks it.
		bannerContainer.removeAllViews();
		this.bv.destroy();
		this.bv = null;
	}

	/** The banner goes with this view; a click on the ad may have closed it already. */
	@Override
	public void onDestroyView() {
		if (bv != null) {
			doCloseBanner();
		}
		super.onDestroyView();
	}
	/**
	 * Looks up the package named by Constants.APP_PACKAGENAME; when it is not found the exception
	 * is printed and 0 is returned.
	 */
	public int getVersionCode(Context context){
		int code=0;
		try {
			code = context.getPackageManager().getPackageInfo(Constants.APP_PACKAGENAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
}
