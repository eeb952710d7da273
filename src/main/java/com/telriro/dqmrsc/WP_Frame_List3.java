/*
 * Fragment screen that lists entries from the local table all_table in a grid, filters them by
 * typed keyword or by five preset buttons, and opens Get_WebData with the picked entry's url and
 * name. When the host activity is created, it reads remote config parameters, copies the non-empty
 * ones into static fields of Constants, launches update_app if the installed version is lower than
 * the configured one, and then builds and loads a banner ad. Every query clears the shared
 * contentresult list, refills it with maps keyed name, img and url, and puts a new
 * gridviewPicAdapterL on contentgridview. onCreateView must run first because it sets mActivity,
 * which every later method relies on.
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

public class WP_Frame_List3  extends Fragment{
    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree instead of
     * inflating a new one.
     */
    private View view;
    private Button gc,ylc,gy,js,more,mt,search,hcall,hczw,hczw1,hcgj,hcfk,about,wendatitle,getdata,wenda,tj,dt;
    private LinearLayout firstll,ovalLayout;
    GridView contentgridview,contentgridviewc;
    LinearLayout memu;
    /**
     * Replaced by a new DBManager on every query; no connection is kept open between queries.
     */
    private DBManager dbHelper;
    private gridviewPicAdapter contentadapter;
    private gridviewPicAdapterC contentadapterc;
    private gridviewPicAdapterL contentadapterl;
    private EditText et;
    private List<View> listViews = null;
    private MyImgScroll myPager;
	private Activity mActivity = null;
    /**
     * The iposid, banneridbd, appidbd, banneridop and appidop fields hold pieces split from
     * comma-separated config values in onActivityCreated; they stay empty when the value has too
     * few parts.
     */
    String iposid=  "";
    String banneridbd = "";
	String appidbd = "";
    String banneridop = "";
	String appidop ="";
	List<Map<String, Object>> spdata = new ArrayList<Map<String, Object>>();

	/**
	 * Backing list shared by all grid queries; each query clears it, refills it and wraps it in a
	 * fresh adapter.
	 */
	List<Map<String, Object>> contentresult = new ArrayList<Map<String, Object>>();

	
	String bannerid = "";
	String appid= "";
	Context context;
	Handler handler;
	int judge = 0;

	ViewGroup bannerContainer;
	/**
	 * Set to null by doCloseBanner, which is how onDestroyView tells that the banner was already
	 * closed by a click.
	 */
	BannerView bv;
	@Override  
	public void onActivityCreated(Bundle savedInstanceState) {  
		super.onActivityCreated(savedInstanceState);
		bannerContainer = (ViewGroup)mActivity.findViewById(R.id.bannerContainer);

		contentgridview = (GridView)mActivity.findViewById(R.id.contentgridview);
		contentgridviewc = (GridView)mActivity.findViewById(R.id.contentgridviewc);
		et = (EditText)mActivity.findViewById(R.id.myet);
		memu = (LinearLayout)mActivity.findViewById(R.id.menu);
		search = (Button)mActivity.findViewById(R.id.search);
		hcall = (Button)mActivity.findViewById(R.id.hcall);
		hcgj = (Button)mActivity.findViewById(R.id.hcgj);
		hczw = (Button)mActivity.findViewById(R.id.hczw);
		hczw1 = (Button)mActivity.findViewById(R.id.hczw1);
		hcfk = (Button)mActivity.findViewById(R.id.hcfk);
		gy= (Button)mActivity.findViewById(R.id.gy);
		gc= (Button)mActivity.findViewById(R.id.gc);
		ylc= (Button)mActivity.findViewById(R.id.ylc);
		mt= (Button)mActivity.findViewById(R.id.mt);
		js= (Button)mActivity.findViewById(R.id.js);
		tj= (Button)mActivity.findViewById(R.id.tj);
		wenda= (Button)mActivity.findViewById(R.id.wenda);
		wendatitle= (Button)mActivity.findViewById(R.id.wendatitle);
		firstll = (LinearLayout)mActivity.findViewById(R.id.firstll);
		// The grid starts visible, while firstll and the wendatitle button start hidden.
		firstll.setVisibility(View.GONE);
		contentgridview.setVisibility(View.VISIBLE);
		wendatitle.setVisibility(View.GONE);  
		contentresult.clear();
		et.setHint("搜答案...");
		context = mActivity.getApplicationContext();


		// Asks the config agent to refresh before the parameters below are read.
		OnlineConfigAgent.getInstance().updateOnlineConfig(mActivity);



		String value = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj_app_banner_id");
		String valuebd = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj");
		String valueop = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj_app_banner_id_oppo");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity,"home_images");
		
		OnlineConfigAgent.getInstance().getConfigParams(mActivity,"game_content");
		String gamedownload = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"game_download");
		String mnsjdownload = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"mnsj_download");
		String game_name = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"game_name");
		String game_name2 = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"game_name2");
		String game_name3 = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"game_name3");
		String ad_v2_onoff = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"ad_v2_onoff");
		String game_visiable = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"game_visiable");
		// The version code of Constants.APP_PACKAGENAME, or 0 if that package is not found.
		int vercode = getVersionCode(context);
		// Defaults to 1 when no "update" value is set. With a version code of 0, the check below
		// is then true and the update screen opens.
		int updatever = 1;
		String update = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"update");

		//打印调试模式
		OnlineConfigAgent.getInstance().setDebugMode(true);
		search = (Button)mActivity.findViewById(R.id.search);


		if(!game_visiable.equals("")&&!game_visiable.equals(null)){
			Constants.GAME_VISIBLE =game_visiable;
		}

		if(!gamedownload.equals("")&&!gamedownload.equals(null)){
			Constants.GAME_DOWNLOAD =gamedownload;
		}

		if(!game_name.equals("")&&!game_name.equals(null)){
			Constants.APP_NAME =game_name;
		}
		
		if(!game_name2.equals("")&&!game_name2.equals(null)){
			Constants.APP_NAME2 =game_name2;
		}
		if(!game_name3.equals("")&&!game_name3.equals(null)){
			Constants.APP_NAME3 =game_name3;
		}
		
		if(!update.equals("")&&!update.equals(null)){
			updatever =Integer.parseInt(update);


		}
		if(!mnsjdownload.equals("")&&!mnsjdownload.equals(null)){
			Constants.APP_DOWNLOAD =mnsjdownload;
		}


		// Example: an installed version code of 3 with update "5" gives 3 < 5, so update_app is
		// started on top of this screen.
		if(vercode<updatever){

			Intent intent = new Intent();
			intent.setClass(mActivity, update_app.class);
			mActivity.startActivity(intent);
		}


		// The value is read as "appid,bannerid[,iposid]". For "a,b,c" the result is appid a,
		// bannerid b, iposid c. For "a,b" iposid is left empty. A single part sets nothing, and
		// any parts after the third are ignored.
		if(!value.equals("")&&!value.equals(null)){
			String[] midstr = value.split(",");
			if(midstr.length>2){
				bannerid = midstr[1];
				appid = midstr[0];
				iposid = midstr[2];
			}
			if(midstr.length>1&&midstr.length<3){
				bannerid = midstr[1];
				appid = midstr[0];

			}
		}   

		// Only non-empty pieces overwrite Constants, so the defaults already in Constants survive
		// a missing or short config value.
		if(!bannerid.equals("")&&!bannerid.equals(null)){
			Constants.BannerPosID =bannerid;
		}
		if(!appid.equals("")&&!appid.equals(null)){
			Constants.APPID =appid;
		}
		if(!iposid.equals("")&&!iposid.equals(null)){
			Constants.InterstitialPosID =iposid;
		}
		
		
		// Two or more parts: the first becomes the SDK app key and the second the banner id,
		// through the checks that follow.
		if(!valuebd.equals("")&&!valuebd.equals(null)){
			String[] midstr = valuebd.split(",");
			if(midstr.length>1){
				banneridbd = midstr[1];
				appidbd = midstr[0];
			}
		}    
		if(!banneridbd.equals("")&&!banneridbd.equals(null)){
			Constants.SDK_BANNER_AD_ID =banneridbd;
		}
		if(!appidbd.equals("")&&!appidbd.equals(null)){
			Constants.SDK_APP_KEY =appidbd;
		}  
		

		// A missing switch counts as "no".
		if( ad_v2_onoff.equals("")||ad_v2_onoff.equals(null)){
			ad_v2_onoff ="no"	;
		}

		// This must stay after the Constants assignments above: "no" overwrites the configured
		// APPID, BannerPosID and InterstitialPosID with "1" before initBanner reads them.
		if(ad_v2_onoff.equals("no")){
			Constants.InterstitialPosID ="1";
			Constants.BannerPosID = "1";
			Constants.APPID ="1" ;

		}
		
		
		// Parsed like the previous value, and the same ids are written to both the test and
		// release fields.
		if(!valueop.equals("")&&!valueop.equals(null)){
			String[] midstr = valueop.split(",");
			if(midstr.length>1){
				banneridop = midstr[1];
				appidop = midstr[0];
			}
		}    

		if(!banneridop.equals("")&&!banneridop.equals(null)){
			Constants.BANNER_POS_ID_TEST =banneridop;
			Constants.BANNER_POS_ID_RELEASE =banneridop;
		}
		if(!appidop.equals("")&&!appidop.equals(null)){
			Constants.APP_ID_TEST =appidop;
			Constants.APP_ID_RELEASE =appidop;
		}

		// initBanner creates bv, so it must run before loadAD. It also reads Constants.APPID and
		// BannerPosID as they are after the overrides above.
		initBanner();
		bv.loadAD();

		
		
		
		// Keyword search limited to rows with tag '3'. An empty field shows a toast and leaves the
		// grid unchanged.
		search.setOnClickListener(new Button.OnClickListener(){               
			public void onClick(View v) {
				String googlekey = et.getText().toString();

				if(!googlekey.equals("")&&googlekey!=""){	

					try{  
						// A search also marks the gy button as selected.
						highlight(gy);
						contentresult.clear();
						String sql = "select * from all_table where name like ? and tag = '3'";        
						dbHelper = new DBManager(mActivity);
						dbHelper.openDatabase();
						// The keyword is bound as a parameter and wrapped in %, so "abc" becomes
						// "%abc%" and matches any name containing abc.
						Cursor cursor = dbHelper.getDatabase().rawQuery(sql, new String[]{"%" + googlekey + "%"});   
						while(cursor.moveToNext()) {
							//grid 
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", cursor.getString(cursor.getColumnIndex("name")));
							// Keyword results get the img marker "third", the same as the default
							// list; the preset filters use "first".
							map.put("img", "third");
							map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
							contentresult.add(map);   
						}   
						cursor.close();
						dbHelper.closeDatabase();
					} catch(Exception e) {   
						e.printStackTrace();
					}  
					// Also runs when the query threw, so the database is closed on the failure
					// path too.
					dbHelper.closeDatabase();


					// A new adapter is set each time. The item click listener registered in
					// initListview stays on the GridView across adapter swaps.
					contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
					contentgridview.setAdapter(contentadapterl);
				} else {
					Toast.makeText(mActivity, "没发现你要找什么。。。", Toast.LENGTH_SHORT).show();

				}
			}
		});    


// Preset filter: rows of any tag whose name contains a fixed substring. The gy, ylc and js
// handlers below follow the same pattern, each with its own substring.
gc.setOnClickListener(new Button.OnClickListener(){  

	@Override
	public void onClick(View v) {
		try{  
			highlight(gc);
			contentresult.clear();
			String sql = "select * from all_table where " +
			" name like '%有点悬%'";              

			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);   
			while(cursor.moveToNext()) {
				//grid 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("img", "first");
				map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
				contentresult.add(map);   
			}   
			cursor.close();
			dbHelper.closeDatabase();
		} catch(Exception e) {   
			e.printStackTrace();
		}  
		dbHelper.closeDatabase();


		contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
		contentgridview.setAdapter(contentadapterl);
	}
});

gy.setOnClickListener(new Button.OnClickListener(){  

	@Override
	public void onClick(View v) {
		try{  
			highlight(gy);
			contentresult.clear();
			String sql = "select * from all_table where " +
			"name like '%还可以%'";              

			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);   
			while(cursor.moveToNext()) {
				//grid 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("img", "first");
				map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
				contentresult.add(map);   
			}   
			cursor.close();
			dbHelper.closeDatabase();
		} catch(Exception e) {   
			e.printStackTrace();
		}  
		dbHelper.closeDatabase();


		contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
		contentgridview.setAdapter(contentadapterl);
	}
});
ylc.setOnClickListener(new Button.OnClickListener(){  

	@Override
	public void onClick(View v) {
		try{  
			highlight(ylc);
			contentresult.clear();
			String sql = "select * from all_table where " +
			" name like '%又挂了%'";              

			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);   
			while(cursor.moveToNext()) {
				//grid 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("img", "first");
				map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
				contentresult.add(map);   
			}   
			cursor.close();
			dbHelper.closeDatabase();
		} catch(Exception e) {   
			e.printStackTrace();
		}  
		dbHelper.closeDatabase();


		contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
		contentgridview.setAdapter(contentadapterl);
	}
});
js.setOnClickListener(new Button.OnClickListener() {
	@Override
	public void onClick(View v) {
		try{  
			highlight(js);
			contentresult.clear();
			String sql = "select * from all_table where " +
			" name like '%我kao%'";              

			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);   
			while(cursor.moveToNext()) {
				//grid 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("img", "first");
				map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
				contentresult.add(map);   
			} 
			cursor.close();
			dbHelper.closeDatabase();
		} catch(Exception e) {   
			e.printStackTrace();
		}  
		dbHelper.closeDatabase();

		contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
		contentgridview.setAdapter(contentadapterl);
	}
});
// Preset filter by tag instead of name: every row with tag '1'.
mt.setOnClickListener(new Button.OnClickListener() {
	@Override
	public void onClick(View v) {
		try{  
			highlight(mt); 
			contentresult.clear();
			String sql = "select * from all_table where tag = '1'";              
			dbHelper = new DBManager(mActivity);
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);   
			while(cursor.moveToNext()) {
				//grid 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("img", "first");
				map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
				contentresult.add(map);   
			}   
			cursor.close();
			dbHelper.closeDatabase();
		} catch(Exception e) {   
			e.printStackTrace();
		}  
		dbHelper.closeDatabase();
		contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
		contentgridview.setAdapter(contentadapterl);
	}
});
// Opens Get_WebData with no url or title extras, unlike a grid item click.
getdata = (Button)mActivity.findViewById(R.id.getdata);
getdata.setOnClickListener(new Button.OnClickListener() {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); 
		intent.setClass(mActivity, Get_WebData.class);
		mActivity.startActivity(intent); 
	}
});

// Clears again so the default list is not added to anything left from earlier, then loads the tag
// '3' rows.
contentresult.clear();
initListview(); 
}
/**
 * The cached view is detached from its previous parent before being returned, because a view can
 * belong to only one parent when the fragment re-attaches it.
 */
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
{ 
	mActivity = getActivity();
	if(view == null)
		view = inflater.inflate(R.layout.wp_frame_layout, null);
	ViewGroup parent = (ViewGroup) view.getParent(); 

	if (parent != null) {   
		parent.removeView(view);
	}  
	return view; 
} 
/**
 * Loads the default tag '3' rows into the grid and registers, once, the click handler that opens
 * Get_WebData for the tapped entry.
 */
private void initListview() {
	try{  
		String sql = "select * from all_table where tag = '3' ";
		dbHelper = new DBManager(mActivity);
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);   
		while(cursor.moveToNext()) {
			//grid 
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", cursor.getString(cursor.getColumnIndex("name")));
			map.put("img", "third");
			map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
			contentresult.add(map);   
		}   
		cursor.close();
		dbHelper.closeDatabase();
	} catch(Exception e) {   
		e.printStackTrace();
		// Only the failure path closes here; the success path already closed at the end of the
		// try.
		dbHelper.closeDatabase();
	}  
	contentadapterl = new gridviewPicAdapterL(mActivity,contentresult);
	contentgridview.setAdapter(contentadapterl);
	// The handler casts each item to a Map, so it depends on the adapter's getItemAtPosition
	// returning the row maps built above.
	contentgridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);  
			String url = (String) map.get("url");
			String title = (String) map.get("name");
			Log.i("url--page", "==="+url);
			Log.i("title", "==="+title);
{
				Intent intent = new Intent(); 
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				intent.setClass(mActivity, Get_WebData.class);
				mActivity.startActivity(intent); 
			}
		}
	});       
}
/**
 * Looks the five filter buttons up again, greys all of them, then colours only the given one red.
 * The loop bound 4 matches the five-element array.
 */
private void highlight(Button btn){  

	gc = (Button)mActivity.findViewById(R.id.gc);
	ylc = (Button)mActivity.findViewById(R.id.ylc);
	gy = (Button)mActivity.findViewById(R.id.gy);
	js = (Button)mActivity.findViewById(R.id.js);
	mt = (Button)mActivity.findViewById(R.id.mt);

	Button[] allBtn = {gc,ylc,gy,js,mt};
	for (int i = 0; i <= 4; i++){
		allBtn[i].setTextColor(Color.parseColor("#8fa5af"));
	}

	btn.setTextColor(Color.parseColor("#FF0000"));
}
/**
 * Same scheme for the three menu buttons: all black, then the given one light red.
 */
private void highlightMenu(Button btn){  


	hcall = (Button)mActivity.findViewById(R.id.hcall);
	tj = (Button)mActivity.findViewById(R.id.tj);
	wenda = (Button)mActivity.findViewById(R.id.wenda);
	Button[] allBtn = {wenda,hcall,tj};
	for (int i = 0; i <= 2; i++){
		Log.i("btn", ""+allBtn[i]);
		allBtn[i].setTextColor(Color.parseColor("#000000"));
	}

	btn.setTextColor(Color.parseColor("#FF6A6A"));
}    



/**
 * Builds the banner with the ids in Constants at call time, sets its refresh to 30, attaches the
 * listener and adds it to bannerContainer; loading is left to the caller.
 */
private void initBanner() {
	bv = new BannerView(mActivity, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
	// 注意：如果开发者的banner不是始终展示在应用中，则需要调用bv.destroy()方法以释放资源
	bv.setRefresh(30);
	bv.setADListener(new BannerADListener() {

		@Override
		public void onNoAD(int errorCode) {
			Log.i("AD_DEMO1212", "BannerNoAD\ufffd\ufffdeCode=" + Constants.APPID);
			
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

		// A click on the ad removes and destroys the banner and then shows a toast saying it was
		// closed.
		@Override
		public void onADClicked() {
			doCloseBanner();
			Toast.makeText(mActivity, "广告已关闭", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onADLeftApplication() {
		}

		@Override
		public void onADOpenOverlay() {

		}

		@Override
		public void onADCloseOverlay() {

		}
	});
	bannerContainer.addView(bv);
}


/**
 * Tears down in order: detach from the container, release the ad, then null the reference so
 * onDestroyView does not destroy it twice.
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
 *
 * 获取应用程序的版本号
 */
public int getVersionCode(Context context) {
	// Stays 0 when the package is not found, which makes any update value above 0 start the update
	// screen.
	int versionCode = 0;
	try {
		//获取软件版本号，
		versionCode = context.getPackageManager().getPackageInfo(Constants.APP_PACKAGENAME,0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		
	}
	return versionCode;
}


}
