/*
 * Shows two items side by side for comparison. The left column is filled from the first row of the
 * SQL query passed in the launching intent. Tapping either picture opens Dialog_selected_activity,
 * and the chosen item's values come back through onActivityResult, where request code 1 fills the
 * left column and 2 the right. Pictures are resolved by name through reflection on the generated
 * drawable class. A banner ad is built in onCreate, removed when it is clicked, and torn down in
 * onDestroy if it is still present.
 */
package com.telriro.dqmrsc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.funtion.CircleImageView;
import com.telriro.funtion.Dialog_selected_activity;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.xmz.wq.R;

import java.lang.reflect.Field;

public class Activity_Compare_qz extends Activity {

	/**
	 * Left (slot 1) and right (slot 2) pictures; each opens the picker when tapped and shows the
	 * placeholder until a row or a pick fills it.
	 */
	CircleImageView compareqz1,compareqz2;
	Button back;
	/**
	 * Names ending in 1 belong to the left column and in 2 to the right; for fdy and tk the first
	 * digit is the column and the second the row, so fdy12 shows the fdy2 value of column 1.
	 */
	TextView qzname1,qzname2,qztype1,qztype2,qzwl1,qzwl2,qzsc1,qzsc2,qzss1,qzss2,
	qzdy1,qzdy2,qzdj1,qzdj2,qzjq1,qzjq2,qzms1,qzms2,qzhzl1,qzhzl2,wfdy1,wfdy2,wtk1,wtk2,
	fdy11,fdy12,fdy13,fdy21,fdy22,fdy23,tk11,tk12,tk13,tk21,tk22,tk23;
	/**
	 * Created, opened and closed within onCreate only; no other method touches it.
	 */
	private DBManager dbHelper;
	/**
	 * Query from the launching intent; its row must contain the imgname, name, type, wl, ss, sc,
	 * dy, dj, jq, wfdy, fdy1-3, wtk and tk1-3 columns read below.
	 */
	String sql=null;
	ViewGroup bannerContainer;
	 /**
	  * Null after doCloseBanner, which is how onDestroy knows the banner is already gone.
	  */
	 BannerView bv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare_layout);
		//图片的参数对比
		compareqz1=(CircleImageView) findViewById(R.id.compareqz1);
		compareqz2=(CircleImageView) findViewById(R.id.compareqz2);
		back=(Button) findViewById(R.id.back);
		qzname1=(TextView)this.findViewById(R.id.qzname1);
		qzname2=(TextView)this.findViewById(R.id.qzname2);
		qztype1=(TextView)this.findViewById(R.id.qztype1);
		qztype2=(TextView)this.findViewById(R.id.qztype2);
		qzwl1=(TextView)this.findViewById(R.id.qzwl1);
		qzwl2=(TextView)this.findViewById(R.id.qzwl2);
		qzsc1=(TextView)this.findViewById(R.id.qzsc1);
		qzsc2=(TextView)this.findViewById(R.id.qzsc2);
		qzss1=(TextView)this.findViewById(R.id.qzss1);
		qzss2=(TextView)this.findViewById(R.id.qzss2);
		qzhzl1=(TextView)this.findViewById(R.id.qzhzl1);
		qzhzl2=(TextView)this.findViewById(R.id.qzhzl2);
		// The hzl and ms rows are hidden and never filled on this screen.
		qzhzl1.setVisibility(View.GONE);
		qzhzl2.setVisibility(View.GONE);
		qzdy1=(TextView)this.findViewById(R.id.qzdy1);
		qzdy2=(TextView)this.findViewById(R.id.qzdy2);
		qzdj1=(TextView)this.findViewById(R.id.qzdj1);
		qzdj2=(TextView)this.findViewById(R.id.qzdj2);
		// The jq value is shown in the view whose id is qzkr.
		qzjq1=(TextView)this.findViewById(R.id.qzkr1);
		qzjq2=(TextView)this.findViewById(R.id.qzkr2);
		qzms1=(TextView)this.findViewById(R.id.qzms1);
		qzms2=(TextView)this.findViewById(R.id.qzms2);
		qzms1.setVisibility(View.GONE);
		qzms2.setVisibility(View.GONE);
		wfdy1=(TextView)findViewById(R.id.wfdy1);
		wfdy2=(TextView)findViewById(R.id.wfdy2);
		fdy11=(TextView)findViewById(R.id.fdy11);
		fdy21=(TextView)findViewById(R.id.fdy21);
		fdy12=(TextView)findViewById(R.id.fdy12);
		fdy22=(TextView)findViewById(R.id.fdy22);
		fdy13=(TextView)findViewById(R.id.fdy13);
		fdy23=(TextView)findViewById(R.id.fdy23);
		wtk1=(TextView)findViewById(R.id.wtk1);
		wtk2=(TextView)findViewById(R.id.wtk2);
		tk11=(TextView) findViewById(R.id.tk11);
		tk21=(TextView) findViewById(R.id.tk21);
		tk12=(TextView) findViewById(R.id.tk12);
		tk22=(TextView) findViewById(R.id.tk22);
		tk13=(TextView) findViewById(R.id.tk13);
		tk23=(TextView) findViewById(R.id.tk23);
		
		//广告
		bannerContainer = (ViewGroup)this.findViewById(R.id.bannerContainer);
		// initBanner must run after bannerContainer is found, because it adds the banner to it,
		// and before loadAD, because it is what assigns bv.
		this.initBanner();
        bv.loadAD();
		
		// R.drawable fields are public static ints holding resource ids, so looking a field up by
		// name turns a string into an image id; cla is reused by the database path below.
		Class<R.drawable> cla=R.drawable.class;
		Field f;
		try {
			// Both slots start with the qzadd image; if that field is absent, only a log line is
			// written and the pictures stay as the layout set them.
			f = cla.getField("qzadd");
			// The field is static, so the object passed to getInt is ignored and any value works.
			int i= f.getInt(f.getName());
			compareqz1.setImageResource(i);
			compareqz2.setImageResource(i);
		} catch (Exception e) {
			 Log.i("ERROR", "PICTURE NOT　FOUND！");
		} 
		// Request code 1 tells onActivityResult to fill the left column.
		compareqz1.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
			   
				Intent intent=new Intent();
				intent.setClass(Activity_Compare_qz.this, Dialog_selected_activity.class);
				startActivityForResult(intent, 1);
			}
		});
		// Request code 2 tells onActivityResult to fill the right column.
		compareqz2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				intent.setClass(Activity_Compare_qz.this, Dialog_selected_activity.class);
				startActivityForResult(intent, 2);
				
			}
		});
		//关闭页面
		back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
		Intent intent=getIntent();
		sql = intent.getStringExtra("sql");		
		Log.i("sql", sql);

  
	     // Only the left column is filled from the database; the right column keeps its
	     // placeholder until the user picks an item.
	     if(!sql.equals("")&&!sql.equals(null)){
	      
	           try{
		       dbHelper=new DBManager(this);
	          dbHelper.openDatabase();
           Cursor cursor=dbHelper.getDatabase().rawQuery(sql, null);
                    // Only the first row is used; with no rows the left column keeps the
                    // placeholder and empty texts.
                    if(cursor.moveToNext()) {
                    	// The drawable name is imgname plus "s", so a row with imgname "abc" looks
                    	// up field "abcs"; a missing field throws before any setText, leaving the
                    	// whole column empty.
                    	String img= cursor.getString(cursor.getColumnIndex("imgname"))+"s";
                    	
              				Field fi=cla.getField(img);
    						int ii= fi.getInt(fi);
    						compareqz1.setImageResource(ii);
                                  qzname1.setText(cursor.getString(cursor.getColumnIndex("name")));
						          qztype1.setText(cursor.getString(cursor.getColumnIndex("type")));
						          qzwl1.setText(cursor.getString(cursor.getColumnIndex("wl")));
						          qzss1.setText(cursor.getString(cursor.getColumnIndex("ss")));
						          qzsc1.setText(cursor.getString(cursor.getColumnIndex("sc")));
                                  qzdy1.setText(cursor.getString(cursor.getColumnIndex("dy")));
                                  qzdj1.setText(cursor.getString(cursor.getColumnIndex("dj")));
                                  qzjq1.setText(cursor.getString(cursor.getColumnIndex("jq")));
                                  wfdy1.setText(cursor.getString(cursor.getColumnIndex("wfdy")));
                                  fdy11.setText(cursor.getString(cursor.getColumnIndex("fdy1")));
                                  fdy12.setText(cursor.getString(cursor.getColumnIndex("fdy2")));
                                  fdy13.setText(cursor.getString(cursor.getColumnIndex("fdy3")));
                                  wtk1.setText(cursor.getString(cursor.getColumnIndex("wtk")));
                                  tk11.setText(cursor.getString(cursor.getColumnIndex("tk1")));
                                  tk12.setText(cursor.getString(cursor.getColumnIndex("tk2")));
                                  tk13.setText(cursor.getString(cursor.getColumnIndex("tk3")));
                    }
                    // Closing happens here on success; on any exception the catch closes the
                    // database instead.
                    cursor.close();
                    dbHelper.closeDatabase();
    		}catch(Exception e){
    			e.printStackTrace();
    			dbHelper.closeDatabase();
    		}

            }

	}
	/**
	 * The request code picks the column; RESULT_OK fills it from the returned extras, and any
	 * other result only shows a cancel toast and leaves that column as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		  Log.i("pic1", "end");
		Log.i("gwdonactivityresult", "resultcode"+resultCode+"  requestcode:"+requestCode);
		switch (requestCode) {
		case 1:
			if (resultCode==Activity.RESULT_OK) {
				try {
					// Lowercased to match resource field names and used as given, without the "s"
					// suffix that the database path adds.
					String img=data.getStringExtra("img").toString().toLowerCase();
					//对应SDK的R.java命名规则
					Class<R.drawable> cla=R.drawable.class;					
					// A missing field throws before any text is set, so the column keeps its
					// earlier picture and values and only a stack trace is printed.
					Field fi=cla.getField(img);
					int ii= fi.getInt(fi);
					compareqz1.setImageResource(ii);
					// The extra keys match the database column names, so a picked item fills the
					// same views as a database row.
					qzname1.setText(data.getStringExtra("name").toString());
					qztype1.setText(data.getStringExtra("type").toString());
					qzwl1.setText(data.getStringExtra("wl").toString());
					qzss1.setText(data.getStringExtra("ss").toString());
					qzsc1.setText(data.getStringExtra("sc").toString());
					qzdy1.setText(data.getStringExtra("dy").toString());
					qzdj1.setText(data.getStringExtra("dj").toString());
					qzjq1.setText(data.getStringExtra("jq").toString());
					wfdy1.setText(data.getStringExtra("wfdy").toString());
					fdy11.setText(data.getStringExtra("fdy1").toString());
					fdy12.setText(data.getStringExtra("fdy2").toString());
					fdy13.setText(data.getStringExtra("fdy3").toString());
					wtk1.setText(data.getStringExtra("wtk").toString());
					tk11.setText(data.getStringExtra("tk1").toString());
					tk12.setText(data.getStringExtra("tk2").toString());
					tk13.setText(data.getStringExtra("tk3").toString());
					

					
					
					} catch (NoSuchFieldException e) {
						
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						
						e.printStackTrace();
					}

			}else{
				Toast.makeText(this, "已取消选择", Toast.LENGTH_SHORT).show();
			}

			break;
		// Mirrors case 1, writing into the column-2 views.
		case 2:
			 if (resultCode==Activity.RESULT_OK) {
                try {
					String img=data.getStringExtra("img").toString().toLowerCase();
					Class<R.drawable> cla=R.drawable.class;					
					Field fi=cla.getField(img);
					int ii= fi.getInt(fi);
					compareqz2.setImageResource(ii);
					qzname2.setText(data.getStringExtra("name").toString());
					qztype2.setText(data.getStringExtra("type").toString());
					qzwl2.setText(data.getStringExtra("wl").toString());
					qzss2.setText(data.getStringExtra("ss").toString());
					qzsc2.setText(data.getStringExtra("sc").toString());
					qzdy2.setText(data.getStringExtra("dy").toString());
					qzdj2.setText(data.getStringExtra("dj").toString());
					qzjq2.setText(data.getStringExtra("jq").toString());
					wfdy2.setText(data.getStringExtra("wfdy").toString());
					fdy21.setText(data.getStringExtra("fdy1").toString());
					fdy22.setText(data.getStringExtra("fdy2").toString());
					fdy23.setText(data.getStringExtra("fdy3").toString());
					wtk2.setText(data.getStringExtra("wtk").toString());
					tk21.setText(data.getStringExtra("tk1").toString());
					tk22.setText(data.getStringExtra("tk2").toString());
					tk23.setText(data.getStringExtra("tk3").toString());
					} catch (NoSuchFieldException e) {
						
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						
						e.printStackTrace();
					}

			}else{
				Toast.makeText(this, "已取消选择", Toast.LENGTH_SHORT).show();
			}


		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	// 创建Banner广告
	    private void initBanner() {
	   		// 这里的Context的this
	    	
	   		bv = new BannerView(this, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
	   		// 设置广告轮播时间
	   		bv.setRefresh(30);
	   		// Only the click callback acts: it removes and destroys the banner so it is not shown
	   		// again on this screen.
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
					// Leaves bv null, so the later onDestroy skips a second destroy.
					doCloseBanner();
					Toast.makeText(Activity_Compare_qz.this, "AD is closed by U",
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
	     * Empties the container, destroys the banner and clears the field; it must run at most
	     * once per banner because it dereferences bv, which is why onDestroy checks for null
	     * first.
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
