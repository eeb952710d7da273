/*
 * A home-screen fragment that lists rows from the local all_table database in a grid and lets the
 * user filter them with a search box or five category buttons. onCreateView inflates and caches
 * the layout. onActivityCreated then runs once per attachment, in this order: it finds views
 * through the host activity, copies online config parameters into static Constants fields, may
 * open the update screen, builds and loads a banner ad, wires the buttons, and fills the grid.
 * Every query handler clears the shared contentresult list, refills it from a cursor and binds a
 * new gridviewPicAdapterL. Tapping a grid item opens Web_Contentnew with that row's url and title.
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

public class WP_Frame_List2 extends Fragment {

    private Button gc;
    private Button ylc;
    private Button gy;
    private Button js;
    private Button mt;
    private View view;
    GridView contentgridview;
    //轮播banner
    ViewGroup bannerContainer;
    private Button wendatitle;
    private EditText et;
    private gridviewPicAdapter contentadapter;
    private List<View> listViews = null;
    LinearLayout memu;
    private Button search;
    GridView contentgridviewc;
    private gridviewPicAdapterC contentadapterc;
    private Button hcfk;
    private Button hcgj;
    private Button hczw;
    private Button hczw1;
    private Button hcall;
    private Button tj;
    private Button wenda;
    private MyImgScroll myPager;
    private LinearLayout ovalLayout;
    private LinearLayout firstll;
    private Button getdata;
    private Button about;
    private Button dt;
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onActivityCreated, so every
     * view lookup and database open below can rely on it.
     */
    private Activity mActivity = null;
    /**
     * Replaced by a new DBManager on every query; the close calls after each query act on the
     * instance the same handler just opened.
     */
    private DBManager dbHelper;
    /**
     * Default to empty so the config checks below leave Constants untouched when a parameter is
     * missing or has too few comma-separated fields.
     */
    String iposid = "";
    String banneridbd = "";
    String appidbd = "";
    String banneridop = "";
    String appidop = "";
    Context context;
    private gridviewPicAdapterL contentadapterl;

    List<Map<String, Object>> spdata = new ArrayList<Map<String, Object>>();
    /**
     * Backing rows for the grid, each a map with keys name, img and url; all query handlers and
     * initListview clear or append to this one list.
     */
    List<Map<String, Object>> contentresult = new ArrayList<Map<String, Object>>();
    /**
     * Null after doCloseBanner, which is how onDestroyView knows the banner was already torn down.
     */
    BannerView bv;
    String bannerid = "";
    String appid = "";

    Handler handler;
    int judge = 0;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity rather than the inflated view, so these ids must be
        // in the activity's attached hierarchy by this point.
        bannerContainer = (ViewGroup) mActivity.findViewById(R.id.bannerContainer);
        contentgridview = (GridView) mActivity.findViewById(R.id.contentgridview);
        contentgridviewc = (GridView) mActivity.findViewById(R.id.contentgridviewc);
        et = (EditText) mActivity.findViewById(R.id.myet);
        memu = (LinearLayout) mActivity.findViewById(R.id.menu);
        search = (Button) mActivity.findViewById(R.id.search);
        hcall = (Button) mActivity.findViewById(R.id.hcall);
        hcgj = (Button) mActivity.findViewById(R.id.hcgj);
        hczw = (Button) mActivity.findViewById(R.id.hczw);
        hczw1 = (Button) mActivity.findViewById(R.id.hczw1);
        hcfk = (Button) mActivity.findViewById(R.id.hcfk);
        firstll = (LinearLayout) mActivity.findViewById(R.id.firstll);

        gy = (Button) mActivity.findViewById(R.id.gy);
        gc = (Button) mActivity.findViewById(R.id.gc);
        ylc = (Button) mActivity.findViewById(R.id.ylc);
        mt = (Button) mActivity.findViewById(R.id.mt);
        js = (Button) mActivity.findViewById(R.id.js);

        tj = (Button) mActivity.findViewById(R.id.tj);
        wenda = (Button) mActivity.findViewById(R.id.wenda);
        wendatitle = (Button) mActivity.findViewById(R.id.wendatitle);

        // Initial screen state: the first panel and the question title are hidden and only the
        // content grid shows.
        firstll.setVisibility(View.GONE);
        contentgridview.setVisibility(View.VISIBLE);
        wendatitle.setVisibility(View.GONE);
        // Clearing here keeps a repeat onActivityCreated, for example after the view is recreated,
        // from appending rows to a previous run's list.
        contentresult.clear();

        //加载在线参数
        et.setHint("搜答案...");
        context = mActivity.getApplicationContext();

        // Each getConfigParams call below reads whatever value the agent holds at this point; the
        // return values of the home_images and game_content reads are not used.
        OnlineConfigAgent.getInstance().updateOnlineConfig(mActivity);
///////////////////////////////获取所有陈述类型的参数///////////////////////////////
        String value = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "mnsj_app_banner_id");
        String valuebd = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "mnsj");
        String valueop = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "mnsj_app_banner_id_oppo");
        OnlineConfigAgent.getInstance().getConfigParams(mActivity, "home_images");
        OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_content");
        String gamedownload = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_download");
        String game_name2 = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_name2");
        String game_name3 = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_name3");
        String mnsjdownload = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "mnsj_download");
        String game_name = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_name");
        String ad_v2_onoff = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "ad_v2_onoff");
        String game_visiable = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "game_visiable");

        // Compared with the online update value; updatever starts at 1, so it decides whether the
        // update screen opens.
        int vercode = getVersionCode(context);
        int updatever = 1;
        String update = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "update");

        OnlineConfigAgent.getInstance().setDebugMode(true);


        search = (Button) mActivity.findViewById(R.id.search);


        // Each Constants field is replaced only by a non-empty parameter, so a missing parameter
        // keeps the built-in default.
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


        // The update parameter must be a decimal integer, since Integer.parseInt throws
        // NumberFormatException out of this method for anything else.
        if (!update.equals("") && !update.equals(null)) {

            updatever = Integer.parseInt(update);
        }

        if (!mnsjdownload.equals("") && !mnsjdownload.equals(null)) {

            Constants.APP_DOWNLOAD = mnsjdownload;
        }


        // Example: update "5" with an installed versionCode of 3 starts update_app. If the package
        // lookup fails, getVersionCode returns 0, which is below the default 1, so the screen also
        // opens when no update parameter is set.
        if (vercode < updatever) {
            Intent intent = new Intent();
            intent.setClass(mActivity, update_app.class);
            mActivity.startActivity(intent);
        }



        if (!value.equals("") && !value.equals(null)) {


            // Field order is appid, bannerid, interstitial id. "A,B,C" gives appid A, bannerid B,
            // iposid C. "A,B" sets only appid and bannerid. A single field matches neither branch
            // and leaves all three empty.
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

        if (!bannerid.equals("") && !bannerid.equals(null)) {

            Constants.BannerPosID = bannerid;
        }

        if (!appid.equals("") && !appid.equals(null)) {

            Constants.APPID = appid;
        }


        if (!iposid.equals("") && !iposid.equals(null)) {

            Constants.InterstitialPosID = iposid;
        }

///////////////////////////////获取百度国际的参数///////////////////////////////

        if (!valuebd.equals("") && !valuebd.equals(null)) {


            // Only the first two fields count: "X,Y" or "X,Y,Z" gives appidbd X and banneridbd Y;
            // one field leaves both empty.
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


        // A missing switch counts as "no". That branch runs after the banner parameters above, so
        // it overrides APPID, BannerPosID and InterstitialPosID with "1" even if the config
        // supplied them.
        if (ad_v2_onoff.equals("") || ad_v2_onoff.equals(null)) {
            ad_v2_onoff = "no";
        }
        if (ad_v2_onoff.equals("no")) {
            Constants.InterstitialPosID = "1";//腾讯插屏置为1
            Constants.BannerPosID = "1";//腾讯banner置为1
            Constants.APPID = "1";//qq
        }


///////////////////////////////获取oppo的参数///////////////////////////////

        if (!valueop.equals("") && !valueop.equals(null)) {


            // Parsed like the previous pair, first field app id and second banner id; each value
            // goes into both the TEST and the RELEASE constant.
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
        // The banner is built once the online parameters above have settled APPID and
        // BannerPosID.
        this.initBanner();
        // loadAD runs after initBanner has added the view to bannerContainer, so bv is non-null
        // here.
        bv.loadAD();
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyword is bound as a parameter and wrapped in %, so it matches anywhere in
                // name and quotes in it cannot alter the SQL; only rows with tag '2' are searched.
                String googlekey = et.getText().toString();

                if (!googlekey.equals("") && googlekey != "") {

                    try {
                        // A search highlights the gy button, the same one the gy category handler
                        // highlights.
                        highlight(gy);
                        contentresult.clear();
                        String sql = "select * from all_table where name like ?  and tag = '2'";
                        dbHelper = new DBManager(mActivity);
                        dbHelper.openDatabase();
                        Cursor cursor = dbHelper.getDatabase().rawQuery(sql, new String[]{"%" + googlekey + "%"});
                        while (cursor.moveToNext()) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            // The img marker "second" is the one initListview also uses for tag
                            // '2' rows; the category handlers store "first" instead.
                            map.put("img", "second");
                            map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                            contentresult.add(map);
                        }
                        cursor.close();
                        dbHelper.closeDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block whether or not the query threw, so the database is
                    // closed even when an exception skipped the close inside the try.
                    dbHelper.closeDatabase();
                    // A fresh adapter over the refilled shared list is bound each time; the
                    // item-click listener set in initListview stays on the grid and reads from
                    // whichever adapter is current.
                    contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
                    contentgridview.setAdapter(contentadapterl);
                } else {
                    // An empty search box shows a toast and leaves the grid as it is.
                    Toast.makeText(mActivity, "没发现你要找什么。。。", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The gc, gy, ylc and js handlers share one pattern: highlight their button, clear the
        // list, load rows whose name contains a fixed substring, and rebind the grid.
        gc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    highlight(gc);
                    contentresult.clear();
                    String sql = "select * from all_table where  name like '%有点悬%'";
                    dbHelper = new DBManager(mActivity);
                    dbHelper.openDatabase();
                    Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        map.put("img", "first");
                        map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                        contentresult.add(map);
                    }
                    cursor.close();
                    dbHelper.closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbHelper.closeDatabase();
                contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
                contentgridview.setAdapter(contentadapterl);
            }
        });


        gy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    highlight(gy);
                    contentresult.clear();
                    String sql = "select * from all_table where name like '%还可以%'";
                    dbHelper = new DBManager(mActivity);
                    dbHelper.openDatabase();
                    Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        map.put("img", "first");
                        map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                        contentresult.add(map);
                    }
                    cursor.close();
                    dbHelper.closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbHelper.closeDatabase();
                contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
                contentgridview.setAdapter(contentadapterl);
            }
        });

        ylc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    highlight(ylc);
                    contentresult.clear();
                    String sql = "select * from all_table where  name like '%又挂了%'";
                    dbHelper = new DBManager(mActivity);
                    dbHelper.openDatabase();
                    Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        map.put("img", "first");
                        map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                        contentresult.add(map);
                    }
                    cursor.close();
                    dbHelper.closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbHelper.closeDatabase();
                contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
                contentgridview.setAdapter(contentadapterl);

            }
        });

        js.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    highlight(js);
                    contentresult.clear();
                    String sql = "select * from all_table where  name like '%我kao%'";
                    dbHelper = new DBManager(mActivity);
                    dbHelper.openDatabase();
                    Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        map.put("img", "first");
                        map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                        contentresult.add(map);
                    }
                    cursor.close();
                    dbHelper.closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbHelper.closeDatabase();
                contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
                contentgridview.setAdapter(contentadapterl);
            }
        });

        mt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    highlight(mt);
                    contentresult.clear();
                    // Unlike the other category buttons, mt filters by tag '1' instead of a name
                    // substring.
                    String sql = "select * from all_table where tag = '1'";
                    dbHelper = new DBManager(mActivity);
                    dbHelper.openDatabase();
                    Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        map.put("img", "first");
                        map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                        contentresult.add(map);
                    }
                    cursor.close();
                    dbHelper.closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                dbHelper.closeDatabase();
                contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);
                contentgridview.setAdapter(contentadapterl);
            }
        });


        getdata = (Button) mActivity.findViewById(R.id.getdata);
        // Opens Get_WebData; the grid and the highlight are left as they are.
        getdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, Get_WebData.class);
                mActivity.startActivity(intent);


            }
        });


        // Cleared again just before the initial load so the grid starts with only the tag '2'
        // rows.
        contentresult.clear();
        initListview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        mActivity = getActivity();
        // The inflated layout is kept across view recreations, so a second call reuses it instead
        // of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.wp_frame_layout, null);
        }
        // A View can have only one parent, so a cached view still attached to an old container is
        // detached before it is returned.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }


    /**
     * Fills contentresult with every tag '2' row, binds it to the grid, and installs the
     * item-click listener once for the fragment's lifetime.
     */
    private void initListview() {
        try {
            String sql = "select * from all_table where tag = '2' ";
            dbHelper = new DBManager(mActivity);
            dbHelper.openDatabase();
            Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("img", "second");
                map.put("url", cursor.getString(cursor.getColumnIndex("nameurl")));
                contentresult.add(map);
            }
            cursor.close();
            dbHelper.closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // Here the database is closed only on failure; the normal path closes it inside the
            // try.
            dbHelper.closeDatabase();
        }

        contentadapterl = new gridviewPicAdapterL(mActivity, contentresult);

        contentgridview.setAdapter(contentadapterl);
        //设置监听事件，跳转到点击的文章页面
        contentgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to a row map, so the adapter's getItem must return the maps
                // from contentresult.
                Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
                String url = (String) map.get("url");
                String title = (String) map.get("name");

                Log.i("url--page", "===" + url);
                Log.i("title", "===" + title);

                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                // The url and title extras carry the tapped row's nameurl and name columns.
                intent.setClass(mActivity, Web_Contentnew.class);
                mActivity.startActivity(intent);
            }
        });

    }


    /**
     * Re-fetches the five category buttons, resets all of their text to the grey color, then gives
     * the passed button the red color. The loop bound 4 covers indexes 0 to 4 of the five-element
     * array.
     */
    private void highlight(Button btn) {

        gc = (Button) mActivity.findViewById(R.id.gc);
        ylc = (Button) mActivity.findViewById(R.id.ylc);
        gy = (Button) mActivity.findViewById(R.id.gy);
        js = (Button) mActivity.findViewById(R.id.js);
        mt = (Button) mActivity.findViewById(R.id.mt);


        Button[] allBtn = {gc, ylc, gy, js, mt};
        for (int i = 0; i <= 4; i++) {
            allBtn[i].setTextColor(Color.parseColor("#8fa5af"));
        }
        // Set after the reset loop so the chosen button ends up highlighted; the other four keep
        // the reset color.
        btn.setTextColor(Color.parseColor("#FF0000"));
    }


    /**
     * Works like highlight for the three buttons wenda, hcall and tj, with loop bound 2 for
     * the three entries.
     */
    private void highlightMenu(Button btn) {

        hcall = (Button) mActivity.findViewById(R.id.hcall);
        tj = (Button) mActivity.findViewById(R.id.tj);
        wenda = (Button) mActivity.findViewById(R.id.wenda);
        Button[] allBtn = {wenda, hcall, tj};
        for (int i = 0; i <= 2; i++) {
            Log.i("btn", "" + allBtn[i]);
            allBtn[i].setTextColor(Color.parseColor("#000000"));
        }
        btn.setTextColor(Color.parseColor("#FF6A6A"));
    }


    private void initBanner() {
        // Uses Constants.APPID and BannerPosID as they stand after the online config step in
        // onActivityCreated, which calls this method only after that step.
        bv = new BannerView(mActivity, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
        // Asks the banner view to refresh its ad on a 30 interval.
        bv.setRefresh(30);
        bv.setADListener(new BannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                // Logs the APPID in use, not the error code.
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
                // A click on the ad removes and destroys the banner and shows a toast; after that
                // bv is null.
                WP_Frame_List2.this.doCloseBanner();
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
     * Removes the banner from its container before destroying it. Setting bv to null marks it as
     * gone, so a second teardown is skipped.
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
     * 功能：获取当前软件的版本号
     */
    public int getVersionCode(Context context) {
        // Returns 0 when PackageManager cannot find the package named by
        // Constants.APP_PACKAGENAME, which may differ from the package of the context passed in.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(Constants.APP_PACKAGENAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}
