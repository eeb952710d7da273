/*
 * Shows the detail screen for one item: the SQL passed in the intent is run once, and its first
 * row fills the picture, the text fields and the full-size image URL. The buttons open the online
 * article using the url and title extras, open the comparison screen with the same SQL so its left
 * column shows this item, or close the screen. Tapping the picture opens an image pager with that
 * single URL. A comment toolbar keyed by the title is attached after the comment SDK is
 * registered. The banner ad is built, closed on click and torn down in onDestroy in the same way
 * as on the comparison screen.
 */
package com.telriro.dqmrsc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.picdis.ImagePagerActivity;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.xmz.wq.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Activity_INF_QZ extends Activity {

	ImageView qzimage;
    Button back,compare,online;

	/**
	 * qzfdy1-3 and qztk1-3 show the fdy1-3 and tk1-3 columns; qzhzl1 and qzms1 are hidden and
	 * never filled.
	 */
	TextView qzname1,qztype1,qzwl1,qzdy1,qzdj1,qzjq1,qzfdy3,qzfdy2,qzfdy1,
	     qztk3,qztk2,qztk1,qzsc1,qzss1,qzms1,qzhzl1,
	     qzwtk,qzwfdy;
	private DBManager dbHelper;
	/**
	 * imgurl is set only from the query row and stays null if there is no row or if the earlier
	 * drawable lookup throws.
	 */
	String sql,imgurl;
	//评论
	private CyanSdk sdk;
    /**
     * url and title come from the intent; title also forms the comment toolbar key.
     */
    String url;
    String title;
    String likekey;
    BannerView bv;
ViewGroup bannerContainer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.qzinfo_layout);
	
		qzimage=(ImageView) findViewById(R.id.qzimage);
		back=(Button) findViewById(R.id.back);
		qzname1=(TextView)findViewById(R.id.qzname1);
		qztype1=(TextView)findViewById(R.id.qztype1);
		qzwl1=(TextView)findViewById(R.id.qzwl1);
		qzsc1=(TextView)findViewById(R.id.qzsc1);
		qzss1=(TextView)findViewById(R.id.qzss1);
		qzhzl1=(TextView)findViewById(R.id.qzhzl1);
		qzhzl1.setVisibility(View.GONE);
		qzdy1=(TextView)findViewById(R.id.qzdy1);
		qzdj1=(TextView)findViewById(R.id.qzdj1);
		qzjq1=(TextView)findViewById(R.id.qzkr1);
		qzms1=(TextView)findViewById(R.id.qzms1);
		qzms1.setVisibility(View.GONE);
		qzwfdy=(TextView)findViewById(R.id.qzwfdy);
		qzfdy1=(TextView)findViewById(R.id.qzfdy1);
		qzfdy2=(TextView)findViewById(R.id.qzfdy2);
		qzfdy3=(TextView)findViewById(R.id.qzfdy3);
		qzwtk=(TextView)findViewById(R.id.qzwtk);
		qztk1=(TextView) findViewById(R.id.qztk1);
		qztk2=(TextView) findViewById(R.id.qztk2);
		qztk3=(TextView) findViewById(R.id.qztk3);
		//广告
				bannerContainer = (ViewGroup)this.findViewById(R.id.bannerContainer);
				// Same order as on the comparison screen: the container must be found before
				// initBanner adds to it, and initBanner must run before loadAD uses bv.
				this.initBanner();
		        bv.loadAD();
		online=(Button) findViewById(R.id.online);
		compare=(Button) findViewById(R.id.qzcom);
		// The listeners below read sql, url and title when they are clicked, not when they are
		// created, so they see these values.
		Intent intent=getIntent();
		sql=intent.getStringExtra("sql");
	    title=intent.getStringExtra("title");
	     url=intent.getStringExtra("url");
		//查看在线文章
		online.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				Log.i("url--search", "==="+url);				
				Log.i("title-search", "==="+title);
				intent.setClass(Activity_INF_QZ.this,
						Web_Content.class);
				Activity_INF_QZ.this.startActivity(intent);
				
			}
		});
		//参数对比
		compare.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				// The SQL is passed on unchanged, so the comparison screen runs the same query for
				// its left column.
				intent.putExtra("sql", sql);
				intent.setClass(Activity_INF_QZ.this, Activity_Compare_qz.class);
				startActivity(intent);
				
			}
		});
		//关闭页面
		back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
		
		try{
		       dbHelper=new DBManager(this);
	          dbHelper.openDatabase();
           // Runs on the main thread during onCreate, and only the first row is used.
           Cursor cursor=dbHelper.getDatabase().rawQuery(sql, null);
                    if(cursor.moveToNext()) {
                    	// Same naming rule as the comparison screen: imgname plus "s"; a missing
                    	// drawable skips every setText below and imgurl too.
                    	String img= cursor.getString(cursor.getColumnIndex("imgname"))+"s";
                    	Class<R.drawable> cla=R.drawable.class;
              				Field fi=cla.getField(img);
    						int ii= fi.getInt(fi);
    						qzimage.setImageResource(ii);
                                  qzname1.setText(cursor.getString(cursor.getColumnIndex("name")));
						          qztype1.setText(cursor.getString(cursor.getColumnIndex("type")));
						          qzwl1.setText(cursor.getString(cursor.getColumnIndex("wl")));
						          qzss1.setText(cursor.getString(cursor.getColumnIndex("ss")));
						          qzsc1.setText(cursor.getString(cursor.getColumnIndex("sc")));
                                  qzdy1.setText(cursor.getString(cursor.getColumnIndex("dy")));
                                  qzdj1.setText(cursor.getString(cursor.getColumnIndex("dj")));
                                  qzjq1.setText(cursor.getString(cursor.getColumnIndex("jq")));
                                  qzwfdy.setText(cursor.getString(cursor.getColumnIndex("wfdy")));
                                  qzfdy1.setText(cursor.getString(cursor.getColumnIndex("fdy1")));
                                  qzfdy2.setText(cursor.getString(cursor.getColumnIndex("fdy2")));
                                  qzfdy3.setText(cursor.getString(cursor.getColumnIndex("fdy3")));
                                  qzwtk.setText(cursor.getString(cursor.getColumnIndex("wtk")));
                                  qztk1.setText(cursor.getString(cursor.getColumnIndex("tk1")));
                                  qztk2.setText(cursor.getString(cursor.getColumnIndex("tk2")));
                                  qztk3.setText(cursor.getString(cursor.getColumnIndex("tk3")));
                                  // Read last, so any earlier exception leaves imgurl null and a
                                  // tap on the picture then sends a list holding null.
                                  imgurl=cursor.getString(cursor.getColumnIndex("imgurl"));
                    }
                    cursor.close();
                    dbHelper.closeDatabase();
    		}catch(Exception e){
    			e.printStackTrace();
    			dbHelper.closeDatabase();
    		}
		// 显示原图
		qzimage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				// A single-element list, so index 0 is the only valid start position.
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(imgurl);

				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", 0);
				intent.setClass(Activity_INF_QZ.this,
						ImagePagerActivity.class);
				startActivity(intent);

			}
		});
    //设置评论    
		  Config config = new Config();
          config.ui.toolbar_bg = Color.WHITE; //评论框整体背景色 toolbar_bg
        
          // A registration failure is only printed; getInstance and the toolbar calls below still
          // run.
          try {
  			CyanSdk.register(Activity_INF_QZ.this, Constants.CY_APPID,
  					Constants.CY_KEY, Constants.CY_URL, config);
  		    } catch (CyanException e) {
  			e.printStackTrace();
  		}
          sdk = CyanSdk.getInstance(Activity_INF_QZ.this);
          // Built as a fixed prefix plus the title; a missing title makes Java append the text
          // "null".
          likekey="hyxd"+title;
  	     // The toolbar is added twice: once into the container view and once through the activity
  	     // overload.
  	     sdk.addCommentToolbar((ViewGroup) findViewById(R.id.container),
   				likekey, title, "");
  	     sdk.addCommentToolbar(Activity_INF_QZ.this, likekey, title, "");
          
	}
	
	
	// 创建Banner广告
    private void initBanner() {
   		// 这里的Context的this
    	
   		bv = new BannerView(this, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
   		// Logs the two ad ids joined with no separator.
   		Log.i("adddd",Constants.APPID+Constants.BannerPosID);
   		// 设置广告轮播时间
   		bv.setRefresh(30);
   		// As on the comparison screen, only a click acts: it closes the banner for the rest of
   		// this screen's life.
   		bv.setADListener(new BannerADListener() {

   			@Override
   			public void onNoAD(int errorCode) {
   			}

   			@Override
   			public void onADReceiv() {
   				Log.i("AD_DEMO", "ONBannerReceive");
   			}
   			@Override
   			public void onADClicked() {
				doCloseBanner();
				Toast.makeText(Activity_INF_QZ.this, "AD is closed by U",
						Toast.LENGTH_SHORT).show();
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
		// 加入父布局
		bannerContainer.addView(bv);

   	}
    /**
     * Clears bv after destroying it, so the null check in onDestroy prevents a second destroy
     * after a click has already closed the banner.
     */
    private void doCloseBanner() {
		// 移除Banner
		bannerContainer.removeAllViews();
		bv.destroy();
		bv = null;
	}

    /** The banner goes with this screen; a click on the ad may have closed it already. */
    @Override
    protected void onDestroy() {
    	if (bv != null) {
    		doCloseBanner();
    	}
    	super.onDestroy();
    }
    
}
