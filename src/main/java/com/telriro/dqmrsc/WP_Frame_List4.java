/*
 * A fragment that lists entries from the local all_table database in a grid, filtered by a row of
 * tag buttons or by a name search, and opens a tapped entry in one of two activities. When the
 * activity is created it reads online configuration values, copies each non-empty one into
 * Constants, may start update_app, and then builds and loads a banner ad. Every filter handler
 * clears the shared contentresult list, refills it from a query and gives contentgridview a new
 * gridviewPicAdapterL over it, while highlight recolours the filter row. onCreateView must run
 * first because it sets mActivity, which every lookup and listener here uses.
 */
package com.telriro.dqmrsc;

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

public class WP_Frame_List4 extends Fragment {
	GridView contentgridview;
	GridView contentgridviewc;
	private gridviewPicAdapter contentadapter;
	private gridviewPicAdapterC contentadapterc;
	private gridviewPicAdapterL contentadapterl;
	/**
	 * Inflated once and kept, so the fragment returns the same view tree each time onCreateView
	 * runs.
	 */
	private View view;
	private List<View> listViews = null;
	/**
	 * Set in onCreateView; all view lookups go through the activity, so the ids must exist in the
	 * activity's current layout.
	 */
	private Activity mActivity = null;
	private Button getdata;
	private Button hcall, hcgj, hczw, hczw1, hcfk;
	private Button sk1, sk2, sk3, sk4, sk5, sk6, sk7, sk8, sk9, all, tj;
	private Button wenda, wendatitle;
	private Button dt;
	private Button about, search, more;
	Button btnup;
	/**
	 * Replaced by a new DBManager on every query, and each query opens and closes it.
	 */
	private DBManager dbHelper;
	Handler handler;

	private MyImgScroll myPager;
	private LinearLayout ovalLayout;
	
	LinearLayout memu,firstll,firstll2;

	private EditText et;
	/**
	 * Starts true, so the first click on btnup shows firstll and firstll2.
	 */
	boolean up=true;
	/**
	 * These seven strings hold the parts split out of comma-separated config values. A part stays
	 * empty when its value has too few parts, and an empty part leaves the matching Constants
	 * field unchanged.
	 */
	String iposid="";
	String banneridbd="";
	String appidbd="";
	String banneridop="";
	String appidop="";
	String bannerid="";
	String appid="";
	int judge=0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		  // 获取需要展示广告条的容器
		bannerContainer = (ViewGroup) mActivity.findViewById(R.id.bannerContainer);

		contentgridview = (GridView) mActivity
				.findViewById(R.id.contentgridview);
		contentgridviewc = (GridView) mActivity
				.findViewById(R.id.contentgridviewc);
		et = (EditText) mActivity.findViewById(R.id.myet);
		memu = (LinearLayout) mActivity.findViewById(R.id.menu);

		search = (Button) mActivity.findViewById(R.id.search);
		hcall = (Button) mActivity.findViewById(R.id.hcall);
		hcgj = (Button) mActivity.findViewById(R.id.hcgj);
		hczw = (Button) mActivity.findViewById(R.id.hczw);
		hczw1 = (Button) mActivity.findViewById(R.id.hczw1);
		hcfk = (Button) mActivity.findViewById(R.id.hcfk);
		btnup = (Button) mActivity.findViewById(R.id.btnup);
		firstll = (LinearLayout) mActivity.findViewById(R.id.firstll);
		firstll2 = (LinearLayout) mActivity.findViewById(R.id.firstll2);
		sk1 = (Button) mActivity.findViewById(R.id.sk1);
		sk2 = (Button) mActivity.findViewById(R.id.sk2);
		sk3 = (Button) mActivity.findViewById(R.id.sk3);
		sk4 = (Button) mActivity.findViewById(R.id.sk4);
		sk5 = (Button) mActivity.findViewById(R.id.sk5);
		sk6 = (Button) mActivity.findViewById(R.id.sk6);
		sk7 = (Button) mActivity.findViewById(R.id.sk7);
		sk8 = (Button) mActivity.findViewById(R.id.sk8);
		sk9 = (Button) mActivity.findViewById(R.id.sk9);
		all = (Button) mActivity.findViewById(R.id.all);
		tj = (Button) mActivity.findViewById(R.id.tj);
		wenda = (Button) mActivity.findViewById(R.id.wenda);
		wendatitle = (Button) mActivity.findViewById(R.id.wendatitle);
		contentgridview.setVisibility(View.VISIBLE);

		// contentresult is a field, so it keeps its rows when the view is rebuilt. Clearing it
		// here and again before initListview keeps old rows from being shown twice.
		contentresult.clear();
		
		et.setHint("搜答案...");
		
		
		// The application context is used only for the version and channel codes.
		context = mActivity.getApplicationContext(); 
		OnlineConfigAgent.getInstance().updateOnlineConfig(mActivity);
				
				// Every config value below is checked with equals(""): an empty string means no
				// value, and the matching default stays in place.
				String value = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj_app_banner_id");
				final String valuebd = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj");
				String valueop = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj_app_banner_id_oppo");
				OnlineConfigAgent.getInstance().getConfigParams(mActivity, "home_images");
				OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_content");
				final String game_download = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_download");
				String mnsj_download = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "mnsj_download");
				String game_name = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_name");
				String game_name2 = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_name2");
				String game_name3 = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_name3");
				String ad_v2_onoff = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "ad_v2_onoff");
				String game_visiable = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_visiable");
				// The default of 1 means update_app starts only for an installed version code
				// below 1 when no update value is set.
				int updatever=1;
				String update = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "update");
				String lastestver = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "lastestver");
				String androidshop = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "androidshop");
				int vercode = Constants.getVersionCode(context);
				String vername = Constants.getChannelCode(context);
				 // The default of 1 lets setAD run for any version code of 1 or more when
				 // lastestver is empty.
				 int lastest=1;
				
				OnlineConfigAgent.getInstance().setDebugMode(true);
				
				search=(Button) mActivity.findViewById(R.id.search);
				
				// Same pattern for each value: when the value is empty, Constants keeps its
				// current field; otherwise the value overwrites it.
				if(game_visiable.equals("")||game_visiable.equals(null)){
				}else{
					Constants.GAME_VISIBLE= game_visiable;
					
				}
				if(game_download.equals("")||game_download.equals(null)){}else{Constants.GAME_DOWNLOAD= game_download;}
				
				if(game_name.equals("")||game_name.equals(null)){}else{Constants.APP_NAME= game_name;}
				if(game_name2.equals("")||game_name2.equals(null)){}else{Constants.APP_NAME2= game_name2;}
				if(game_name3.equals("")||game_name3.equals(null)){}else{Constants.APP_NAME3= game_name3;}
				
				// Integer.parseInt throws NumberFormatException on a non-numeric value, and
				// nothing here catches it.
				if(update.equals("")||update.equals(null)){}else{ updatever = Integer.parseInt(update);}
				if(mnsj_download.equals("")||mnsj_download.equals(null)){}else{ Constants.APP_DOWNLOAD= mnsj_download;}
				// Example: update "5" with an installed version code of 3 gives 3 < 5, so
				// update_app is started. This fragment goes on setting up either way.
				if(vercode<updatever){
				
					 Intent intent = new Intent();
				     intent.setClass(mActivity,update_app.class); 
				     
				     mActivity.startActivity(intent);
				
				}
				
				// Parts are read as appid, bannerid, iposid. "a,b,c" sets all three. "a,b" sets
				// only appid and bannerid. A value with a single part sets none. With four or more
				// parts, the first three are used.
				if(value.equals("")||value.equals(null)){}else{
					
					
					String[] midstr = value.split(",");
					if(midstr.length>2){
					bannerid = midstr[1];
					appid = midstr[0];
					iposid=midstr[2];
					}
					if(midstr.length>1&&midstr.length<3){
						bannerid = midstr[1];
						appid = midstr[0];
						
					}
				
				}
				// Only non-empty parts reach Constants, so a short value keeps the earlier IDs for
				// the parts it lacks.
				if(bannerid.equals("")||bannerid.equals(null)){}else{Constants.BannerPosID= bannerid;}
				if(appid.equals("")||appid.equals(null)){}else{Constants.APPID= appid;}
				if(iposid.equals("")||iposid.equals(null)){}else{Constants.InterstitialPosID= iposid;}
				
				// Read as key then banner id. "k,b" sets appidbd to k and banneridbd to b. Parts
				// after the second are ignored.
				if(valuebd.equals("")||valuebd.equals(null)){}else{
					
					String[] midstr = valuebd.split(",");
					if(midstr.length>1){
					banneridbd = midstr[1];
					appidbd = midstr[0];
						
					}
				
				}
				if(banneridbd.equals("")||banneridbd.equals(null)){}else{Constants.SDK_BANNER_AD_ID= banneridbd;}
				if(appidbd.equals("")||appidbd.equals(null)){}else{Constants.SDK_APP_KEY= appidbd;}
				
				// A missing switch counts as "no". That overwrites the three IDs stored above with
				// "1", and it does so before initBanner reads APPID and BannerPosID.
				if(ad_v2_onoff.equals("")||ad_v2_onoff.equals(null)){ad_v2_onoff="no";}
				if(ad_v2_onoff.equals("no")){
					Constants.InterstitialPosID="1";
					Constants.BannerPosID="1";
					Constants.APPID="1";
				}
				// Same two-part shape. Each parsed id is copied into both the TEST and RELEASE
				// fields below.
				if(valueop.equals("")||valueop.equals(null)){}else{
					String[] midstr = valueop.split(",");
					if(midstr.length>1){
					banneridop = midstr[1];
					appidop = midstr[0];
						
					}
				
				}//oppo
			
				if(banneridop.equals("")||banneridop.equals(null)){}else{Constants.BANNER_POS_ID_TEST= banneridop;Constants.BANNER_POS_ID_RELEASE=banneridop;}
				if(appidop.equals("")||appidop.equals(null)){}else{Constants.APP_ID_TEST= appidop;Constants.APP_ID_RELEASE=appidop;}
				
				
				
				// Example: lastestver "12" with version code 10 gives 10 >= 12, which is false, so
				// setAD is skipped. An empty lastestver keeps lastest at 1.
				if(lastestver.equals("")||lastestver.equals(null)){}else{ lastest = Integer.parseInt(lastestver);}
				if (vercode >= lastest) {
					Constants.setAD(vername, androidshop);
				}
				// 初始化广告条
				// The banner is built once the config block and setAD above have settled the
				// Constants IDs. bv exists only after initBanner.
				initBanner();
				bv.loadAD();
				// btnup starts hidden, and its toggle listener is still attached.
				btnup.setVisibility(View.GONE);

				btnup.setOnClickListener(new View.OnClickListener() {

					

					@Override
					public void onClick(View v) {
						// up is flipped before setBtnupBackground so the icon matches the new state.
						// up true means the two rows are hidden.
						if(up){
		    				up=false;
		    			    firstll.setVisibility(View.VISIBLE);
		    			    firstll2.setVisibility(View.VISIBLE);
		    			    setBtnupBackground();
		    			}else{
		    				up=true;
		    			    firstll.setVisibility(View.GONE);
		    			    firstll2.setVisibility(View.GONE);
		    			    setBtnupBackground();
		    			}
						
					}
				});
				
				
				
		

		// An empty box shows a toast. Otherwise the text, wrapped in % as a bound argument,
		// matches any name that contains it: "ab" finds "xaby". Any % or _ the user types still
		// acts as a wildcard.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String googlekey = et.getText().toString();
				if (googlekey.equals("") || googlekey == "") {
					Toast.makeText(mActivity, "没发现你要找什么。。。",
							Toast.LENGTH_SHORT).show();
				} else {
					// closeDatabase runs inside the try and again after it, so the database is
					// also closed after a failed query.
					try {
						contentresult.clear();
						String sql = "select * from all_table where name like ?";
						dbHelper = new DBManager(mActivity);
						dbHelper.openDatabase();
						Cursor myc = dbHelper.getDatabase().rawQuery(sql,
								new String[] { "%" + googlekey + "%" });
						while (myc.moveToNext()) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", myc.getString(myc
									.getColumnIndex("name")));
							map.put("tag", myc.getString(myc
									.getColumnIndex("tag")));
							map.put("img", "first");
							map.put("url", myc.getString(myc
									.getColumnIndex("nameurl")));
							contentresult.add(map);
						}
						myc.close();
						dbHelper.closeDatabase();
					} catch (Exception e) {
						e.printStackTrace();
					}
					dbHelper.closeDatabase();
					// A new adapter is built over the same list object, so the grid shows exactly
					// the rows just collected.
					contentadapterl = new gridviewPicAdapterL(mActivity,
							contentresult);
					contentgridview.setAdapter(contentadapterl);
				}
				
			}

		});

		// sk1 through sk9 share one shape: highlight the button, clear the list, run a literal
		// LIKE on tag, fill row maps and rebind the grid. They differ only in the tag text and the
		// img value.
		sk1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(sk1);
					contentresult.clear();
					// The pattern matches any tag that contains this text, so a longer tag that
					// starts with it would match too.
					String sql = "select * from all_table where  tag like '%史上1%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk1");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					// The img key is handed to gridviewPicAdapterL with each row. Here it is set
					// per button, while search and all use "first".
					String sql = "select * from all_table where  tag like '%史上2%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk2");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk3");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					// These rows, unlike those of sk1 through sk3, open in Web_Content when
					// tapped, because the tag routing in initListview sends only five exact tags
					// to Get_WebData.
					String sql = "select * from all_table where   tag like '%史上4%'";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk4");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk5");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk6");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						// sk7, sk8 and sk9 pass the img values "sk1", "sk2" and "sk3" in turn.
						map.put("img", "sk1");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "sk2");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("img", "sk3");
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					highlight(all);
					contentresult.clear();
					// No WHERE clause, so every row of all_table is loaded.
					String sql = "select * from all_table ";
					dbHelper = new DBManager(mActivity);
					dbHelper.openDatabase();
					Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
					while (myc.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", myc.getString(myc
								.getColumnIndex("name")));
						map.put("img", "first");
						map.put("tag", myc.getString(myc
								.getColumnIndex("tag")));
						map.put("url", myc.getString(myc
								.getColumnIndex("nameurl")));
						contentresult.add(map);
					}
					myc.close();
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
		// Opens Get_WebData with no url or title extras, unlike a tap on a grid item.
		getdata = (Button) mActivity.findViewById(R.id.getdata);
		getdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.setClass(mActivity,
						Get_WebData.class);
				mActivity.startActivity(inte);
			}

		});

		// Cleared again right before initListview, which appends to the list instead of replacing
		// it.
		contentresult.clear();
		initListview();
	}

	

	
	/**
	 * The cached view may still be attached to the parent from an earlier pass. A view can have
	 * only one parent, so it is detached before being returned, or Android would throw when it is
	 * attached again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		if (view == null) {
			view = inflater.inflate(R.layout.wp_frame_layout, null);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	List<Map<String, Object>> spdata = new ArrayList<Map<String, Object>>();
	/**
	 * The one list shared by all query handlers and every adapter built here. Each handler clears
	 * it and then appends.
	 */
	List<Map<String, Object>> contentresult = new ArrayList<Map<String, Object>>();

	/**
	 * Loads the opening rows, which match the exact tag 'cz2', and installs the one item-click
	 * listener that every later adapter reuses, since the listener belongs to the GridView. It
	 * then marks "all" as the active filter.
	 */
	private void initListview() {

		try {
		
			String sql = "select * from all_table where tag = 'cz2' ";
			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor myc = dbHelper.getDatabase().rawQuery(sql, null);
			while (myc.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", myc.getString(myc.getColumnIndex("name")));
				map.put("tag", myc.getString(myc.getColumnIndex("tag")));
				map.put("img", "first");

				map.put("url", myc.getString(myc.getColumnIndex("nameurl")));
				contentresult.add(map);
			}
			myc.close();
			dbHelper.closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the database is closed here; on success it was closed inside the try.
			dbHelper.closeDatabase();
		}
		contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
		contentgridview.setAdapter(contentadapterl);

		contentgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						// The cast relies on the adapter returning the row map given to it, with
						// keys name, tag and url.
						Map<String, Object> map = (Map<String, Object>) parent
								.getItemAtPosition(position);
						String url = (String) map.get("url");
						String title = (String) map.get("name");

						String tag = (String) map.get("tag");

						Log.i("url--page", "===" + url);
						Log.i("title", "===" + title);

						Intent intent = new Intent();
						intent.putExtra("url", url);
						intent.putExtra("title", title);
						
						 // Only the exact tags 史上1, 史上2, 史上3, 史上5 and 史上7 go to Get_WebData. Every
						 // other tag, including 'cz2' and 史上4, 6, 8 and 9, goes to Web_Content. A
						 // null tag column would throw here.
						 if (tag.equals("史上1")||tag.equals("史上2")||tag.equals("史上3")||tag.equals("史上5")||tag.equals("史上7")) {
							 intent.setClass(mActivity, Get_WebData.class);
						}else{
							 intent.setClass(mActivity, Web_Content.class);
							 
						 }
						
						
						
						mActivity.startActivity(intent);

					}
				});
		highlight(all);
	}

	/**
	 * Looks the ten filter buttons up again, sets all of them to #8fa5af and then the chosen one
	 * to #FF0000. The loop runs from 0 to 9 inclusive, exactly the array's ten entries.
	 */
	private void highlight(Button btn) {
		sk1 = (Button) mActivity.findViewById(R.id.sk1);
		sk2 = (Button) mActivity.findViewById(R.id.sk2);
		sk3 = (Button) mActivity.findViewById(R.id.sk3);
		sk4 = (Button) mActivity.findViewById(R.id.sk4);
		sk5 = (Button) mActivity.findViewById(R.id.sk5);
		sk6 = (Button) mActivity.findViewById(R.id.sk6);
		sk7 = (Button) mActivity.findViewById(R.id.sk7);
		sk8 = (Button) mActivity.findViewById(R.id.sk8);
		sk9 = (Button) mActivity.findViewById(R.id.sk9);
		all = (Button) mActivity.findViewById(R.id.all);

		Button[] allFilter = { sk1, sk2, sk3, sk4, sk5, sk6, sk7, sk8, sk9, all };
		for (int i = 0; i <= 9; i++) {
			allFilter[i].setTextColor(Color.parseColor("#8fa5af"));
		}
		
		btn.setTextColor(Color.parseColor("#FF0000"));

	}
	
	/**
	 * Picks the icon from up: R.drawable.up while the rows are hidden, R.drawable.up1 while they
	 * are shown.
	 */
	private void setBtnupBackground() {
		   Button btn = (Button) mActivity.findViewById(R.id.btnup);
			if(up){
				btn.setBackgroundResource(R.drawable.up);	
			}else{
				btn.setBackgroundResource(R.drawable.up1);	
			}
			
			
			
		}
		
		/**
		 * Set in onActivityCreated before use.
		 */
		Context context;

	     /**
	      * Null before initBanner and again after doCloseBanner, which onDestroyView checks.
	      */
	     BannerView bv;

	     ViewGroup bannerContainer;

	     
	     
	     /**
	      * Builds the banner with Constants.APPID and Constants.BannerPosID as they stand at call
	      * time, so changes to Constants made later do not affect it. setRefresh(30) sets its
	      * rotation interval.
	      */
	     private void initBanner() {

	           bv = new BannerView(mActivity, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
	           bv.setRefresh(30);
	           bv.setADListener(new BannerADListener() {

	               @Override
	               public void onNoAD(int errorCode) {
	                 
	                    Log.i("AD_DEMO", "BannerNoAD\ufffd\ufffdeCode=" + Constants.APPID);

	               }

	               @Override
	               public  void onADReceiv() {
	                     Log.i("AD_DEMO", "ONBannerReceive");
	               }

	               @Override
	               public void onADClicked() {

	                     // A click takes the banner down at once. bv then becomes null, so
	                     // onDestroyView skips a second close.
	                     doCloseBanner();
	               		Toast.makeText(mActivity, "广告已关闭", Toast.LENGTH_SHORT).show();	
	               }

	               @Override
	               public void onADCloseOverlay() {

	               }

	               @Override
	               public void onADClosed() {

	               }

	               @Override
	               public void onADExposure() {

	               }

	               @Override
	               public void onADLeftApplication() {

	               }

	               @Override
	               public void onADOpenOverlay() {

	               }
	           });
	          
	               // Needs bannerContainer, found at the start of onActivityCreated.
	               bannerContainer.addView(bv);
	          

	     }
	     
	     /**
	      * Removes the view first, then destroys it and drops the reference. A call with bv
	      * already null would throw at destroy, hence the null check in onDestroyView.
	      */
	     private void doCloseBanner() {
		     bannerContainer.removeAllViews();
		     bv.destroy();		     
		     bv = null;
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
	      * Reads the version code of the package named by Constants.APP_PACKAGENAME, not of the
	      * calling context's own package. If that package is not installed, the exception is
	      * printed and 0 is returned.
	      */
	     public int getVersionCode(Context context) {
	    	 
	 	        int versionCode = 0;
	 	        try {
	 	           
	 	            versionCode = context.getPackageManager().getPackageInfo(
	 	            		Constants.APP_PACKAGENAME, 0).versionCode;
	 	        } catch (PackageManager.NameNotFoundException e) {
	 	            e.printStackTrace();
	 	        }
	 	        return versionCode;
	 	    }

}
