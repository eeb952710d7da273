/*
 * Shows one post in a list header (author name, avatar, text and up to three images from the
 * launching Intent) and loads the Cyan comment thread for the Intent's topic key below it, where
 * the user can also post comments. onCreate fills the header, picks a user identity from the local
 * login_user table or the device id, registers it with the Cyan SDK and starts the first load
 * through ThreadStart. ThreadStart loads the topic on a worker thread and reports through handler,
 * whose handleMessage dismisses the progress dialog and rebuilds the list adapter in initListview.
 * Pulling the list's header reloads the topic, while pulling its footer appends the next page of
 * comments to cydata. The fields cytopicid, cydata, curPageNo, pd and handler are the state shared
 * by these paths.
 */
package com.telriro.funtion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.telriro.adapter.Constants;
import com.telriro.adapter.CycommentAdapter;
import com.telriro.adapter.DBManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.xmz.wq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;

public class Funtion_Comment_Content_list extends Activity {
	
	private String url="http://news.4399.com/gonglue/zmxyol/zixun/7203-1.html";
	/**
	 * The default is overwritten in onCreate by the Intent extra "key", which becomes null if the
	 * extra is absent.
	 */
	private String topicId = "com.telriro.nk.topic";
	private LinkedList<String> mListItems;
	private ArrayAdapter<String> mAdapter;
	private  PullToRefreshListView mPullRefreshListView ;    
	private CycommentAdapter adapter;
	TableLayout table;
	ListView listview;
	private RequestQueue queue;
	private RequestQueue queue1;
	Pattern pattern1;
    Pattern pattern2;
	
	TextView  hint;
	
	String mystr;
	
    Handler handler;
    private ProgressDialog pd;
    
    private View vHead;
    TextView  onlinetext;
    EditText et;
    
    private ImageLoader imageLoader;
    private ImageLoader imageLoader1;
    private ImageLoader imageLoader2;
    private ImageLoader imageLoader3;
    
    String imgtempurl;
    String imgtempurl1;
    String imgtempurl2;
    
    NetworkImageView imagent;
    NetworkImageView imagent1;
    NetworkImageView imagent2;
    
    String image;
    String nameimage;
    String name;
    String content;
    String imgurl;
    String key;
    int displaypage;
    
    int total;
    Button login;
    Button Btn;
    Button back;
    Drawable drawable;
    CircleNetworkImage nameimagent;
    TextView nametv;
    TextView contenttv;
    
    
    public DBManager dbHelper;
	Cursor cursor;
    
    
    
    private Matcher m;
    

    private CyanSdk sdk;
    
    private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    List<Comment> cydata = new ArrayList<Comment>();
    /**
     * Stays 0 until a topic load succeeds, and it is the id passed to both submitComment and
     * getTopicComments.
     */
    long cytopicid = 0L;

    private int score;
    private long replyId;
    private String attachUrl;
    /**
     * Last comment page loaded: 1 after a topic load, raised by each footer pull and lowered again
     * when that page fails.
     */
    int curPageNo = 1;
    private String userid = "";
    private String useridn = "";
    private long cycount = 0L;
    private String nextpageurl = "";
    private String lastpageurl = "";
    private String tmpurl = "";
    private String title = "";
    int pageid=1;
    int fenxicata=1;
    int page=2;
    int count = 0;
   
	/**
	 * Both tasks return this list from doInBackground only to fill the AsyncTask result type, and
	 * their onPostExecute methods do not read it.
	 */
	List<Comment> result = new ArrayList<Comment>();
     
    long ctime;
    long testtime;
    String CSDNURL="http://news.4399.com/gonglue/zmxyol/zixun/7203-1.html";
	private Document doc;
	private int urlpage=2;
    
    
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funtion_content_comment_main);
        
        
        
        mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.listview);
      
        pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");
        // Matches http, ftp or https URLs whose host is a dotted name or a dotted four-part IPv4
        // address, with an optional port and path.
        pattern2 = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
        mPullRefreshListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() 
        {

    		@Override
    		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    			String label = DateUtils.formatDateTime(Funtion_Comment_Content_list.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
    			// The header and footer checks pick the action: a header pull reloads from page 1
    			// in DisplayDataTask and a footer pull fetches the next page in GetDataTask.
    			if(refreshView.isShownHeader())
    			{
    				mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5237\u951f\u65a4\u62f7");
    				mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5237\u951f\u65a4\u62f7");
    				mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("\u951f\u9175\u653e\u5321\u62f7\u59cb\u5237\u951f\u65a4\u62f7");
    				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u65f6\u951f\u65a4\u62f7:"+label);
    				new DisplayDataTask().execute();
    			}
    			if(refreshView.isShownFooter())
    			{
    				mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("\u951f\u65a4\u62f7\u951f\u8282\u7877\u62f7\u951f\u65a4\u62f7");
    				mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u622a\u9769\u62f7\u951f\u65a4\u62f7");
    				mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("\u951f\u9175\u653e\u5321\u62f7\u59cb\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
    				mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u65f6\u951f\u65a4\u62f7:"+label);
    			
    				new GetDataTask().execute();
    			}
        		
    		}
    		
        });
        vHead = View.inflate(this, R.layout.funtion_comment_header,null);
        
        listview=mPullRefreshListView.getRefreshableView();
        // The header goes in before initListview sets the adapter, since older Android versions
        // reject addHeaderView once a ListView has an adapter.
        listview.addHeaderView(vHead);
        
        // The four loaders share one request queue but each gets its own BitmapCache, so a bitmap
        // cached by one loader is not seen by the others.
        queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		imageLoader1 = new ImageLoader(queue, new BitmapCache());
		imageLoader2 = new ImageLoader(queue, new BitmapCache());
		imageLoader3 = new ImageLoader(queue, new BitmapCache());

      
        Intent intent = getIntent();
		topicId=intent.getStringExtra("key");
		name=intent.getStringExtra("name");
		image=intent.getStringExtra("image");
		nameimage=intent.getStringExtra("nameimage");
		content=intent.getStringExtra("content");
		pageid=intent.getIntExtra("pageid", 1);
		
		sdk = CyanSdk.getInstance(Funtion_Comment_Content_list.this);
		Config config = new Config();
		dbHelper=new DBManager(this);
		dbHelper.openDatabase();
		
		// Only the first row of login_user is read; its presence decides between a saved identity
		// and one derived from the device.
		String sql="select * from login_user";
		
		cursor=dbHelper.getDatabase().rawQuery(sql, null);
		Log.i("sql", ""+sql);
		// moveToNext returns false when the table is empty, meaning no saved login.
		if(!cursor.moveToNext()){
			
			TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
			userid = TelephonyMgr.getDeviceId();
			// Without a device id a random guest id stands in, as Funtion_Comment_list makes one.
			if (userid == null || userid.equals("")) {
				userid = (new Random().nextInt(1000000000) + 100000) + "";
			}
			
			// Without a saved login row, the nickname is built from characters 1 to 5 of the
			// device id, e.g. "358240051111110" gives "58240".
			useridn="\u7528\u6237-" + userid.substring(1, 6);
			}
			
		
		else{
			
			TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
			userid = TelephonyMgr.getDeviceId();
			// With a saved login, the stored name and avatar url become the nickname and img_url
			// sent to the SDK.
			useridn=cursor.getString(cursor.getColumnIndex("name"));
			imgurl = cursor.getString(cursor.getColumnIndex("url"));
		}
		// The cursor and database are released before the SDK calls, which use only the values
		// copied out above.
		cursor.close();
		dbHelper.closeDatabase();
		
        try {
            // Registration happens before setAccountInfo and before ThreadStart issues any load,
            // so later sdk calls run against a registered instance; a CyanException here is only
            // printed and onCreate continues.
            CyanSdk.register(this, Constants.CY_APPID, Constants.CY_KEY,
                    Constants.CY_URL, config);

            sdk = CyanSdk.getInstance(Funtion_Comment_Content_list.this);

            AccountInfo accountInfo = new AccountInfo();

            // The account sent to Cyan ties comments to userid, showing useridn and imgurl as name
            // and avatar.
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
        nametv = (TextView) vHead.findViewById(R.id.name);
		contenttv=(TextView)vHead.findViewById(R.id.content);
		imagent=(NetworkImageView) vHead.findViewById(R.id.imagecontent1);
		imagent1=(NetworkImageView) vHead.findViewById(R.id.imagecontent2);
		imagent2=(NetworkImageView) vHead.findViewById(R.id.imagecontent3);
		
		nameimagent=(CircleNetworkImage) vHead.findViewById(R.id.image1);
		
		nametv.setText(name);
		contenttv.setText(content);
		
		// image holds up to three URLs joined by "@gwd@"
		String strings[] =image.split("@gwd@");
		
		String imgurl = "";
		
		// The part count picks which image views get a URL: "a@gwd@b" splits to 2 parts, filling
		// the first two views. Four or more parts match no case, so no header image URL is set.
		int leng = strings.length;
		switch(leng){
		
			case 1 : 
				imgurl =strings[0];
				imagent.setImageUrl(imgurl, imageLoader1);
				
				
				imagent2.setVisibility(View.GONE);
				imagent1.setVisibility(View.GONE);
				break;
			case 2:
				imagent1.setVisibility(View.VISIBLE);
	        	imgurl = strings[1];
				imagent1.setImageUrl(imgurl, imageLoader2);
				
				imgurl =strings[0];
				
				imagent.setImageUrl(imgurl, imageLoader1);
				break;
				
			case 3:
	        	imagent2.setVisibility(View.VISIBLE);
	        	imagent1.setVisibility(View.VISIBLE);
				imgurl = strings[1];
				imagent1.setImageUrl(imgurl, imageLoader2);
				imgurl = strings[2];
				imagent2.setImageUrl(imgurl, imageLoader3);
				imgurl =strings[0];
				
				imagent.setImageUrl(imgurl, imageLoader1);
				
				break;
			
		}
		
		// This assigns the local imgurl declared above, not the field sent to Cyan, and it is only
		// logged.
		imgurl = image; 
		Log.i("imgurl-2", ""+imgurl);
			nameimagent.setVisibility(View.VISIBLE);
			// The launcher icon shows while the avatar loads, or if nameimage fails to load.
			nameimagent.setDefaultImageResId(R.drawable.ic_launch);
			
			nameimagent.setImageUrl(nameimage, imageLoader);
		title="\u804a\u804a\u5929";
        
        et = (EditText) findViewById(R.id.edit);
        
        // Returning false lets the EditText still handle the touch normally after it is made
        // focusable.
        et.setOnTouchListener(new TextView.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
            	et.setFocusable(true);
            	et.setFocusableInTouchMode(true);
                return false;
            }  
        });

        
        // The handler must exist before ThreadStart, because the load callbacks send their result
        // through it.
        handler = getHandler();
        ThreadStart();
        
       
    }

    /**
     * Called from the handler after each successful topic load; it wraps the cydata list just
     * received in a new adapter, replacing any previous one and its appended pages.
     */
    private void initListview() {
        Context ct2 = getApplicationContext();

        adapter = new CycommentAdapter(this, cydata);
        
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setAdapter(adapter);

        // Tapping any row, the header included, moves focus to the comment box.
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				et.setFocusable(true);
	        	et.setFocusableInTouchMode(true);
	        	et.requestFocus();
			}
        	
		});
        
        
        
        // The toast reports cycount, the total comment count from the last topic load.
        Toast.makeText(ct2, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u6377\u4f19\u62f7\u53d6"+cycount+"\u951f\u65a4\u62f7", Toast.LENGTH_SHORT).show();

    }

    private void ThreadStart() {
        Log.i("ThreadStart  start", "ThreadStart  start");
        // Each call dismisses the dialog of a load still running and shows a new one in pd. The
        // handler dismisses whichever dialog pd refers to when a result arrives.
        if (pd != null) {
            pd.dismiss();
        }
        pd = ProgressDialog.show(this, "CoC", "\u52aa\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u53eb\u2605\u62f7\u951f\u65a4\u62f7");


        // loadTopic is called from a worker thread, and its callbacks send one Message each to
        // handler.
        new Thread() {
            public void run() {
            		
                Log.i("ThreadStart  run", "ThreadStart  run");

                // One Message is built per load, and only one of the callbacks or the catch block
                // sends it.
                Message msg = new Message();

            	try {
                    // The topic is loaded by topicId and its first page of comments comes back
                    // with it.
                    sdk.loadTopic(topicId, " ", "title", null, 30, 1, null, 0 ,0,
                            new CyanRequestListener<TopicLoadResp>() {

                                @Override
                                public void onRequestSucceeded(
                                        TopicLoadResp data) {
                                    // These callbacks replace cydata with a new list rather than
                                    // appending, so a reload drops pages added by footer pulls.
                                    cytopicid = data.topic_id;
                                    cydata = data.comments;
                                    cycount = data.cmt_sum;

                                    msg.what = 1;

                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {

                                    msg.what = -1;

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
     * A Handler built with no Looper argument binds to the calling thread, the main thread here,
     * so handleMessage and initListview run on the UI thread.
     */
    private Handler getHandler() {
        return new Handler() {

            public void handleMessage(Message msg) {
                // Negative what means a failed load; any other value rebuilds the list.
                pd.dismiss();
                if (msg.what < 0) {
                    Toast.makeText(Funtion_Comment_Content_list.this, "\u951f\u65a4\u62f7\u951f\u6377\u4f19\u62f7\u53d6\u5931\u951f\u65a4\u62f7", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("getHandler", "getHandler" + msg.what);

                    initListview();
                }
            }
        };
    }

    public void onBackPressed() {

        super.onBackPressed();

    }
    /**
     * Sends the text in the comment box as a new comment on the loaded topic and then reloads the
     * topic.
     */
    public void SendHandle(View v) {
        Context ct = getApplication().getApplicationContext();

        String commentStr = et.getText().toString();

        // Blank or whitespace-only input is rejected before any request is made.
        if (commentStr == null || commentStr.trim().equals("")) {
            Toast.makeText(this, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {

                public void onRequestSucceeded(SubmitResp data) {
                    Toast.makeText(ct, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u6652\u951f\ufffd,id:" + data.id, Toast.LENGTH_SHORT).show();
                }

                public void onRequestFailed(CyanException e) {
                    Toast.makeText(ct, e.error_msg, Toast.LENGTH_SHORT).show();
                }
            };

            // replyId, attachUrl and score are never assigned here, so they go out as 0, null and
            // 0.
            sdk.submitComment(cytopicid, commentStr, replyId, attachUrl, 43,
                    score, "metadata", listener);
            // The box is cleared as soon as the request is queued, whether or not the submit later
            // succeeds.
            et.setText("");
            et.setFocusable(true);
        	et.setFocusableInTouchMode(true);
        	et.requestFocus();
            
            // Hiding through the decor view's window token closes the keyboard whichever view
            // holds focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        } catch (CyanException e) {
            Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
        }
        // The reload starts right after submitComment returns, without waiting for its listener.
        curPageNo = 1;
        ThreadStart();
        // The load callbacks read the handler field when they fire, not when the thread starts, so
        // they send to the handler held by the field at that moment.
        handler = getHandler();
    }

    /**
     * Empties the comment box and puts focus back on it; the View parameter is the shape of an XML
     * onClick handler.
     */
    public void ClearHandle(View v) {
    	et.setText("");
        et.setFocusable(true);
    	et.setFocusableInTouchMode(true);
    	et.requestFocus();
    }
	

    /**
     * Reloads the topic from its first page with a fresh progress dialog.
     */
    public void refreshHandle(View v) {
        ThreadStart();
        handler = getHandler();
        
        
    }

    
    /**
     * Runs on a header pull: after a short delay it reloads the topic from page 1.
     */
    private class DisplayDataTask extends AsyncTask<Void,Void,List<Comment>>
    {

		@Override
		protected List<Comment> doInBackground(Void... params) {

	        try {
	            // An interrupt only shortens the wait; the task continues either way.
	            Thread.sleep(500);
	        } catch (InterruptedException e) {
	        }
	        return result;
		
    }
		protected void onPostExecute(List<Comment> result)
		{
			Log.i("DisplayDataTask", "===0000000000000000000000000");
			curPageNo = 1;
			ThreadStart();
	        handler = getHandler();
			
	        // The pull indicator is closed at once, before the reload finishes; the progress
	        // dialog from ThreadStart stays up until the load's result reaches the handler.
	        mPullRefreshListView.onRefreshComplete();
	        super.onPostExecute(result);
		
		}
	
    }
    /**
     * Runs on a footer pull: after a delay it requests the next comment page and appends it to the
     * list.
     */
    private  class GetDataTask extends AsyncTask<Void,Void,List<Comment>>
    {
        @Override
        protected List<Comment> doInBackground(Void... arg0) 
        {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            
            return result;
			
        }
		protected void onPostExecute(List<Comment> result) {
			
			try {
				
				// The page number is raised before the request; for example, after a topic load
				// sets 1, the first footer pull asks for page 2.
				curPageNo = curPageNo+1;
				sdk.getTopicComments(cytopicid, 30, curPageNo, null, 0, 0,
                        new CyanRequestListener<TopicCommentsResp>() {

                            public void onRequestSucceeded(
                                    TopicCommentsResp data) {
                            	// New comments are added to cydata, the list last handed to the
                            	// adapter by initListview, and the adapter is then told to redraw.
                            	cydata.addAll(data.comments);
                            	adapter.notifyDataSetChanged();
                                mPullRefreshListView.onRefreshComplete();
                                
                            }

                            public void onRequestFailed(CyanException error) {
                                        Log.i("get data else", "get data  else");
                                        // Failure restores the page number, so with curPageNo at 2
                                        // it drops back to 1 and the next pull asks for page 2
                                        // again.
                                        curPageNo = curPageNo-1;
                                        mPullRefreshListView.onRefreshComplete();
                            }
                        });
			} catch (Exception e) {
                e.printStackTrace();
                // A request that throws before a callback gets the same rollback and closes the
                // pull indicator.
                curPageNo = curPageNo-1;
                mPullRefreshListView.onRefreshComplete();
			}
			
			super.onPostExecute(result);
			
		}
 
    }
}
