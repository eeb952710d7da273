/*
 * Shows the comments of one fixed topic from the comment SDK, lets the user post a comment with up
 * to three uploaded pictures, and shows a banner ad above the list. onCreate picks an account (a
 * stored login row, else the device ID or a random number), registers it with the SDK and calls
 * ThreadStart. ThreadStart's background load fills cydata and posts to the Handler, which
 * dismisses the progress dialog and rebuilds the adapter. Pulling the list header reloads from
 * page 1, and pulling the footer appends the next page of 30. Pictures are picked in order through
 * request codes 1, 2 and 3; the first upload sets attachUrl and later ones append to it, and
 * SendHandle needs attachUrl set before it submits and clears it afterwards.
 */
package com.telriro.funtion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.adapter.funtion_comment_adapter;
import com.telriro.picdis.ImagePagerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.xmz.wq.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

import org.jsoup.nodes.Document;

public class Funtion_Comment_list extends Activity {

	private String url = "";
	private String topicId = "";
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	
	
	/**
	 * Rows for the comment list, one map per comment built by getListItemData. Each new
	 * funtion_comment_adapter is given this list, and every load clears and refills it in place.
	 */
	List<Map<String, Object>> cydata = new ArrayList<Map<String, Object>>();
	private CyanSdk sdk;
	/**
	 * Numeric topic id returned by loadTopic. It stays 0 until the first load succeeds, and later
	 * page requests and submitComment use it.
	 */
	long cytopicid = 0;
	/**
	 * Holds only the comments from the most recent load or page request, not the whole list.
	 */
	List<Comment> latest;
	ListView listview;
	/**
	 * Last page fetched from the SDK. A footer pull raises it before asking, and a failed request
	 * lowers it back.
	 */
	int curPageNo = 1;// 第一页
    private String userid = "";
    private String useridn = "";
	/**
	 * Total comment count reported by loadTopic, shown in the title and in a toast after each
	 * load.
	 */
	private long cycount = 0;
	private String nextpageurl = "";
	private String lastpageurl = "";
	/**
	 * Progress dialog shown by ThreadStart and dismissed by the Handler when a load ends.
	 */
	private ProgressDialog pd;
	private String tmpurl = "";
	private String title = "";
	Handler handler;
	Cursor cursor;
	private LinkedList<String> mListItems;
	private PullToRefreshListView mPullRefreshListView;
	private ArrayAdapter<String> mAdapter;
	private funtion_comment_adapter adapter;
	int pageid = 1;
	int fenxicata = 1;
	private Document doc;
	int page = 2;
	TextView onlinetext;
	int displaypage;
	int count = 0;
	Button Btn, back, refresh, pic2, pic3;
	public DBManager dbHelper;
	EditText et;
	String picurl;
	TextView title2tv;

	List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
	Drawable drawable;
	String imgurl;
	Button login;
	String key;
	String CSDNURL = "";
	private int urlpage = 2;

	TableLayout table;
	String puturl, puturl3;
	/**
	 * Marks that the first, second or third picture was chosen. The flags only decide which toast
	 * a cancelled pick shows, and sending or clearing resets them.
	 */
	boolean picboolean1 = false;
	boolean picboolean2 = false;
	boolean picboolean3 = false;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.getDefault());
	String mystr, path = "", path1 = "", path2 = "";
	/**
	 * Uploaded picture URLs for the next comment. Null or empty means no picture has been uploaded
	 * yet, which blocks both sending and picking the second picture.
	 */
	private String attachUrl;
	private long replyId;
	private int score;
	private Matcher m;
	BannerView bv;

	ViewGroup bannerContainer;

	/**
	 * Static handle to the live screen, set in onCreate.
	 */
	public static Funtion_Comment_list myactivity = null;
	long ctime, testtime;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funtion_comment_main);
		bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
		// initBanner must run before loadAD, since it creates bv and adds it to bannerContainer,
		// which has to be looked up first.
		initBanner();
		bv.loadAD();
		Intent intent = getIntent();
		// The topic id is fixed, so every load and submit on this screen goes to this one topic.
		topicId = "nk.funtion.gwd.new";
		pageid = intent.getIntExtra("pageid", 1);

		// 初始化
		sdk = CyanSdk.getInstance(this);

		Config config = new Config();

		this.myactivity = this;

		dbHelper = new DBManager(this);
		dbHelper.openDatabase();
		String sql = "select * from login_user";
		cursor = dbHelper.getDatabase().rawQuery(sql, null);
		Log.i("sql", sql + "");
		// Only the first row of login_user is read. With no row, the device ID becomes the account
		// id.
		if (!cursor.moveToNext())// 如果没有登录成功 获取电话的IMEI
		{
			TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			userid = TelephonyMgr.getDeviceId();
			if (userid == null || userid.equals("") || userid.equals(null)) {
				Random rand = new Random();
				// nextInt gives 0 to 999999999, so randNum runs from 100000 to 1000099999. That
				// fits in an int and always has at least six digits.
				int randNum = rand.nextInt(1000000000) + 100000;
	             userid = randNum + "";

			}
			// The nickname is characters 2 to 6 of the id; for a random 123456789 it is 23456. A
			// random id always has at least six digits, so the substring stays in range for that
			// branch.
			useridn = userid.substring(1, 6) + "";

		} else
		{
            userid = cursor.getString(cursor.getColumnIndex("uid"));    //用户ID
            useridn = cursor.getString(cursor.getColumnIndex("name"));  //昵称
            imgurl = cursor.getString(cursor.getColumnIndex("url"));    //头像URL
		}
		// The login row has been fully read by this point, so the cursor and database are closed
		// before the SDK setup.
		cursor.close();
		dbHelper.closeDatabase();
		try {
			// register and setAccountInfo share one try, so if register throws, the account is
			// never set and only the stack trace is printed.
			CyanSdk.register(this, Constants.CY_APPID, Constants.CY_KEY,
					Constants.CY_URL, config);
			sdk = CyanSdk.getInstance(Funtion_Comment_list.this);
			// 要设置账号
			AccountInfo accountInfo = new AccountInfo();
            accountInfo.isv_refer_id = userid;
			accountInfo.nickname = useridn;
			accountInfo.img_url = imgurl;
			sdk.setAccountInfo(accountInfo, new CallBack() {

				@Override
				public void success() {
					Log.i("login", "success");
				}

				@Override
				public void error(CyanException e) {
	 
					Log.i("loginerror", e.error_msg);
				}
			});
		} catch (CyanException e) {

			e.printStackTrace();
		}

		pic2 = (Button) findViewById(R.id.pic2);
		pic3 = (Button) findViewById(R.id.pic3);
		refresh = (Button) findViewById(R.id.refresh);

		back = (Button) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		login = (Button) findViewById(R.id.login);
		login.setVisibility(View.GONE);

		onlinetext = (TextView) findViewById(R.id.onlinetext);
		onlinetext.setVisibility(View.GONE);

		title = "";

		title2tv = (TextView) findViewById(R.id.webhtmltitle);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.htmllistshow);

		et = (EditText) findViewById(R.id.edit);
		
		
		// handler must exist before ThreadStart, because the background load posts its result to
		// it.
		handler = getHandler();
		ThreadStart();

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Current date and time, shown as the last-updated label of whichever end of the
                // list was pulled.
                String str=DateUtils.formatDateTime(Funtion_Comment_list.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                 
				// Header pull: clear the labels and reload the topic from page 1 through
				// DisplayDataTask.
				if (refreshView.isShownHeader())
				{
				    
				    mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("");
					mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("");
					mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("");
					
					 refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("" + str); 
					new DisplayDataTask().execute();
				} 
				// Footer pull: append the next page through GetDataTask.
				if (refreshView.isShownFooter())
				{
					mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("");
					mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("");
					mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("");
					mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("" + str);
					new GetDataTask().execute();
				}
			}
		});

		
	}

	// 初始化listview
	private void initListview() {
		Context ct2 = getApplicationContext();
		// A new adapter is built on every successful load, so the list is rebuilt from cydata and
		// mListener is attached again each time.
		adapter = new funtion_comment_adapter(this, cydata , mListener);

		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(adapter);

		//这是点击comment 评论的listview的点击事件
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) parent
						.getItemAtPosition(position);
				String time = map.get("time").toString();
				String content = map.get("content").toString();
				String name = map.get("nickname").toString();
				String attachurl = map.get("attachurl").toString();
				String nameurl = (String) map.get("nameurl");

				Intent intent = new Intent();
				// The key extra joins time and content into one string; time 1500000000000 and
				// content hi give 1500000000000hi.
				intent.putExtra("key", time + "" + content + "");
				intent.putExtra("name", name);
				intent.putExtra("content", content);
				intent.putExtra("image", attachurl);
				intent.putExtra("nameimage", nameurl);
				intent.setClass(Funtion_Comment_list.this, Funtion_Comment_Content_list.class);
				startActivity(intent);
			}

		});

		// cycount was set by loadTopic before the success message that leads here, so the toast
		// shows the count from that load.
		Toast.makeText(ct2, cycount + "\ufffd\ufffd", Toast.LENGTH_SHORT)
				.show();

	}
	//这是点击图片的图片  进入大图页面  点击事件
	private funtion_comment_adapter.MyClickListener mListener = new funtion_comment_adapter.MyClickListener(){
		@Override
		public void myOnClick(int position, View v) {
			String[] pic = cydata.get(position).get("attachurl").toString().split("");
			ArrayList<String> urls = new ArrayList<String>();

			for(int i=0;i<pic.length;i++)
			{
				pic[i]=pic[i].replace("", "img.itc.cn/comment");
				urls.add(pic[i]);
			}
			// Each picture view passes the same URL list; only image_index differs, so the pager
			// starts on the tapped picture.
			if(v.getId() == R.id.image)
			{
				picurl = pic[0];
				Intent intent=new Intent();

				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index",0);
				intent.setClass(Funtion_Comment_list.this, ImagePagerActivity.class);
				startActivity(intent);
			}
			if(v.getId() == R.id.imagecontent1)
			{
				picurl = pic[1];
				Intent intent=new Intent();

				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index",1);
				intent.setClass(Funtion_Comment_list.this, ImagePagerActivity.class);
				startActivity(intent);
			}
			if(v.getId() == R.id.imagecontent2)
			{
				picurl = pic[2];
				Intent intent=new Intent();

				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index",2);
				intent.setClass(Funtion_Comment_list.this, ImagePagerActivity.class);
				startActivity(intent);
			}
		}
	};
	// 获取正文与回复数
	private void ThreadStart() {
		Log.i("ThreadStart  start", "ThreadStart  start");
		// An earlier dialog is dismissed first, so repeated reloads do not stack dialogs.
		if (pd != null) {
			pd.dismiss();
		}
		pd=ProgressDialog.show(Funtion_Comment_list.this, "", ""); 
		new Thread() {
			public void run()
			{
				Log.i("ThreadStart  run", "ThreadStart  run");
				// One Message is created per load and sent from whichever path ends it: what 1 on
				// success, and -1 on failure or when the call itself throws.
				Message msg = new Message();
				try {
					// On success each returned comment is appended to cydata, so callers clear
					// cydata before calling to avoid duplicate rows.
					sdk.loadTopic(topicId, " ", "title", null, 30, 1, null, 0,  0,new CyanRequestListener<TopicLoadResp>() {
						public void onRequestSucceeded(TopicLoadResp data) {

							// cytopicid must be set before getListItemData runs, since each row
							// stores it.
							cytopicid = data.topic_id;
							latest = data.comments;
							if (latest != null) {
								for (Comment comment : latest) {
									cydata.add(getListItemData(comment));
								}
							}

							cycount = data.cmt_sum;
							msg.what=1;
							title2tv.setText(title+"("+cycount+")");
							handler.sendMessage(msg);
						}

						public void onRequestFailed(CyanException e) {

							msg.what=-1;
							handler.sendMessage(msg);

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					handler.sendMessage(msg);
				}
			}
		}.start();
		Log.i("ThreadStart  end", "ThreadStart  end");
	}

	/**
	 * Flattens one SDK comment into the map keys that the adapter and the row click read. Only the
	 * first attachment's url is kept, and the current cytopicid is copied into every row.
	 */
	private HashMap<String, Object> getListItemData(Comment comment) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("", comment.comment_id);
		item.put("nickname", comment.passport.nickname);
		item.put("nameurl", comment.passport.img_url);
		item.put("nameid", comment.passport.isv_refer_id);
		item.put("time", comment.create_time);
		Log.i("time",comment.create_time+"");
		item.put("content", comment.content);
		item.put("topicid", cytopicid);
		// A comment without an attachment has an empty attachurl.
		item.put("attachurl",comment.attachments == null || comment.attachments.isEmpty() ? "" : comment.attachments.get(0).url);

		Log.i("imgurlingetlist",item.get("attachurl")+"");
		return item;
	}


	// ②Handler：和UI主线程交互用于刷新界面
	private Handler getHandler() {
		// A Handler built this way runs on the thread that calls getHandler. Every call here is
		// made on the main thread, so the UI work in handleMessage is allowed.
		return new Handler() {
			public void handleMessage(Message msg) {

				// Every load ends with a message here, so the dialog from ThreadStart is closed
				// whichever way the load ended.
				pd.dismiss(); 
				// A negative what marks a failed load. initListview is skipped, so the list keeps
				// whatever cydata holds.
				if (msg.what < 0) {

					Toast.makeText(Funtion_Comment_list.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.i("getHandler", "getHandler" + msg.what);
					initListview();

				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

		/**
		 * Posts the typed text with the uploaded picture URLs, then resets the form and reloads
		 * the topic. It refuses when no picture has been uploaded or the text is blank, so a
		 * text-only comment is never sent.
		 */
		public void SendHandle(View v)
	{
		final Context ct = this.getApplication().getApplicationContext();
		String commentStr = et.getText().toString();
		if(attachUrl ==null || attachUrl.trim().equals(""))
		{
			Toast.makeText(this, "",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(commentStr ==null || commentStr.trim().equals(""))
			{
				Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
						Toast.LENGTH_SHORT).show();
				return;
			}
				try
				{

					CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {
						public void onRequestSucceeded(SubmitResp data) {
							Toast.makeText(ct, data.id+"", Toast.LENGTH_SHORT).show();
						}

						public void onRequestFailed(CyanException e) {
							Toast.makeText(ct, e.error_msg, Toast.LENGTH_SHORT).show();
						}
					};
					Log.i("imgurlinlist", attachUrl+"");
					// submitComment reports its outcome later through listener. The form reset
					// below runs right away and does not wait for that result.
					sdk.submitComment(cytopicid, commentStr,replyId, attachUrl,43, score,"metadata", listener);
					// attachUrl is cleared right after the call, so another tap hits the
					// no-picture toast until new pictures are uploaded.
					attachUrl = null;
					et.setHint("");
					et.setText("");
					et.setFocusable(true);
					et.setFocusableInTouchMode(true);
					et.requestFocus();
					pic2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.add));
					pic3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.add));
					pic2.setVisibility(View.GONE);
					pic3.setVisibility(View.GONE);
					puturl = null;
					puturl3 = null;
					picboolean1 = false;
					picboolean2 = false;
					picboolean3 = false;
					refresh.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.add));

					//隐藏键盘
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); 

				}
				catch (CyanException e) {
					Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
				}


				// The reload starts from page 1 with an empty list, because ThreadStart only
				// appends.
				curPageNo = 1;
				if (latest != null) {
					latest.clear();
				}
				cydata.clear();
				ThreadStart();
				// handler is replaced after the thread starts. The load posts to whichever handler
				// the field holds when the request finishes.
				handler = getHandler();

		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("gwd-attachurl", "heool" + resultCode);
		// Request codes 1, 2 and 3 come from refreshHandle, secondPicHandle and thirdPicHandle,
		// one per picture slot.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK)
			{
				Uri uri = data.getData();
				 path = getAbsoluteImagePath(uri);
				et.setHint("");
				pic2.setVisibility(View.VISIBLE);
				// The slot is marked chosen and its icon switched before the upload finishes, so
				// neither means the upload worked. attachUrl is set only in onRequestSucceeded.
				picboolean1 = true;
			 
				refresh.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addok));
				
				try {
					sdk.attachUpload(new File(path),
							new CyanRequestListener<AttachementResp>() {

								@Override
								public void onRequestSucceeded(AttachementResp data) {
									// Setting attachUrl here is what unlocks secondPicHandle and
									// SendHandle.
									attachUrl = data.url;

								}

								@Override
								public void onRequestFailed(CyanException e) {
									Toast.makeText(Funtion_Comment_list.this, e.error_msg,
											Toast.LENGTH_SHORT).show();
								}
							});
				} catch (CyanException e) {

					e.printStackTrace();
					Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
				}
			} else if (picboolean1) {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				 path1 = getAbsoluteImagePath(uri);
				et.setHint("");
				pic3.setVisibility(View.VISIBLE);
				picboolean2 = true;
				pic2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addok));

				try 
				{
					sdk.attachUpload(new File(path1),
							new CyanRequestListener<AttachementResp>() {

								@Override
								public void onRequestSucceeded(AttachementResp data) {

									// puturl is what unlocks thirdPicHandle. The URL is also
									// appended to attachUrl, which the first upload already set.
									puturl = data.url;
									attachUrl+="";
									attachUrl+=puturl;

								}

								@Override
								public void onRequestFailed(CyanException e) {
									Toast.makeText(Funtion_Comment_list.this, e.error_msg,
											Toast.LENGTH_SHORT).show();
								}
							});
				} catch (CyanException e) {

					e.printStackTrace();
					Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
				}

			} else if (picboolean2) {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				 path2 = getAbsoluteImagePath(uri);

				et.setHint("");
				pic3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addok));
				picboolean3 = true;
				
				try {
					sdk.attachUpload(new File(path2),
							new CyanRequestListener<AttachementResp>() {

								@Override
								public void onRequestSucceeded(AttachementResp data) {

									// The third URL is appended after the first two, and no
									// handler opens a fourth pick.
									puturl3 = data.url;
									attachUrl+="";
									attachUrl+=puturl3;
								}
								@Override
								public void onRequestFailed(CyanException e) {
									Toast.makeText(Funtion_Comment_list.this, e.error_msg,
											Toast.LENGTH_SHORT).show();
								}
							});
				} catch (CyanException e) {

					e.printStackTrace();
					Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
				}

			} else if (picboolean3) {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			}
			break;
 
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	private String getAbsoluteImagePath(Uri uri) {
		String fileName = null;
		Cursor cursor = getContentResolver().query(uri, null, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0) {
					fileName = cursor.getString(column_index);
				}
				Log.i("gwd-filename", fileName + "");
			}
			cursor.close();
		}
		// Without a file path the upload gets "", which it refuses as no file.
		return fileName == null ? "" : fileName;
	}

	/**
	 * Resets the text and all picture state, so the next send needs a fresh first upload. Unlike
	 * SendHandle, it leaves the pic2, pic3 and refresh icons and their visibility as they are.
	 */
	public void ClearHandle(View v) {
		et.setText("");
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		attachUrl = null;
		puturl = null;
		puturl3 = null;
		picboolean1 = false;
		picboolean2 = false;
		picboolean3 = false;
	}

	public void refreshHandle(View v) {

		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	public void secondPicHandle(View v) {
		// The second pick opens only after the first upload has stored attachUrl, which keeps the
		// pictures in order.
		if (attachUrl==null||attachUrl.equals("")) {
			Toast.makeText(this, "",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 2);
		}
	}

	public void thirdPicHandle(View v) {
		// The third pick waits for the second upload's puturl, not just for the second pick.
		if (puturl==null||puturl.equals("")) {
			Toast.makeText(this, "",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 3);
		}
	}
	/**
	 * Creates the banner, sets a refresh interval of 30 and adds it to bannerContainer. A click on
	 * the ad removes the banner through doCloseBanner.
	 */
	private void initBanner() {
        bv = new BannerView(this, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);

		bv.setRefresh(30);
		bv.setADListener(new BannerADListener() {

			@Override
			public void onNoAD(int errorCode) {
				Log.i("AD_DEMO", "BannerNoAD\ufffd\ufffdeCode=" + errorCode);
			}

			@Override
			public void onADReceiv() {
				Log.i("AD_DEMO", "ONBannerReceive");
			}

			@Override
			public void onADExposure() {

			}

			@Override
			public void onADClicked() {

				doCloseBanner();
				Toast.makeText(Funtion_Comment_list.this, "", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onADClosed() {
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

	private void doCloseBanner() {
		bannerContainer.removeAllViews();
		bv.destroy();
		// Setting bv to null marks the banner as gone, so onDestroy does not destroy it a second
		// time.
		bv = null;
	}

	/**
	 * The banner goes with this screen; a click on the ad may have closed it already. myactivity
	 * lets go of the finished screen.
	 */
	@Override
	protected void onDestroy() {
		if (bv != null) {
			doCloseBanner();
		}
		myactivity = null;
		super.onDestroy();
	}
	/**
	 * Footer pull: waits a second off the main thread, then in onPostExecute asks for the next
	 * page of 30 comments and appends them.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			try {
				// curPageNo is raised before the request, and both failure paths lower it again so
				// the next pull retries the same page. After the first load (page 1), a pull asks
				// for page 2; if that fails, curPageNo returns to 1 and the next pull asks for
				// page 2 again.
				curPageNo++;
				sdk.getTopicComments(cytopicid, 30, curPageNo, null, 0, 0,new CyanRequestListener<TopicCommentsResp>() {
					@Override
					public void onRequestSucceeded(TopicCommentsResp data) {

						latest = data.comments;
						if (latest != null) {
							for (Comment comment : latest) {
								cydata.add(getListItemData(comment));
							}
						}
						// cydata is appended in place, so notifying the current adapter is enough
						// here; a full load builds a new adapter instead.
						adapter.notifyDataSetChanged();
						// onRefreshComplete is called on every path so the footer spinner always
						// stops.
						mPullRefreshListView.onRefreshComplete();
					}
					@Override
					public void onRequestFailed(CyanException e) {
						Log.i("get data else", "get data  else");
						curPageNo--;
						mPullRefreshListView.onRefreshComplete();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				curPageNo--;
				mPullRefreshListView.onRefreshComplete();

			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Header pull: after a short wait, resets to page 1, clears the rows and reloads the topic
	 * through ThreadStart.
	 */
	private class DisplayDataTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(Void... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			Log.i("DisplayDataTask", "");
			curPageNo = 1;
			if (latest != null) {
				latest.clear();
			}
			cydata.clear();
			ThreadStart();
			handler = getHandler();

			// The pull spinner stops at once, while the progress dialog from ThreadStart stays up
			// until the reload posts its result.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
