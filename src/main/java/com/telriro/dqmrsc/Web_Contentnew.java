/*
 * Shows one article inside this screen's WebView. A worker thread downloads the page at the URL
 * passed in the launching intent, and Jsoup cuts out the article block and strips tables and
 * trailing blocks from it. The result goes into body, and a message to a main-thread Handler then
 * dismisses the progress dialog and either loads body or shows an error toast. Alongside this,
 * CyanSdk is registered with a topic key built from the article title, which feeds the comment
 * count and the comment list screen. A banner ad is shown at the top. xWebChromeClient swaps the
 * WebView for a full-screen FrameLayout during video, and the back key and the orientation button
 * work with that swap.
 */
package com.telriro.dqmrsc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.xmz.wq.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Web_Contentnew extends Activity {

		private CyanSdk sdk;
		/**
		 * onCreate overwrites this with likekey, so this value only holds until then.
		 */
		private String topicId = "com.telriro.yxqz.topic";
		/**
		 * Set from cmt_sum by the last successful loadTopic callback.
		 */
		int cycount = 0;
		
		WebView mWebView;
		String encoding = "UTF-8";  
        String mimeType = "text/html";
        /**
         * Non-null exactly while a full-screen video view is attached to videoview; inCustomView
         * and onBackPressed test it.
         */
        private View xCustomView;
        private CustomViewCallback xCustomViewCallback;
        private xWebChromeClient xwebchromeclient;
        private FrameLayout videoview;
        /**
         * Written by GetContent on the worker thread and read by the Handler only after the
         * worker's message arrives.
         */
        private String body = "";
        private String html;
        private String title = "";
	    private Document doc;
        private String image = null;
        private String nextpageurl = "";
        private String lastpageurl = "";
        private Context contx;
		Button refresh,talking;
		TextView ucommentnumber;
		String name;
	    Handler handler;
	    String commkey;
	    ViewGroup bannerContainer;
	    BannerView bv;
	    TextView webtitle;
	    private Button videolandport;
	    Button chatimg;
	    /**
	     * True means the last orientation reported to onConfigurationChanged was portrait. It
	     * starts true, and Listener reads it to choose which orientation to request.
	     */
	    private Boolean islandport = true;
	    private WebView videowebview;
	    /**
	     * Replaced in onCreate by the "url" intent extra, which is null if the extra is absent.
	     */
	    private String url = "http://blzz.gao7.com/detail-570556.shtm";
	    private ProgressDialog pd;
	    String likekey;
	    int likecount = 0;
	    int commentcount = 0;
	    int pageid;
	    public DBManager dbHelper;
	    Cursor cursor;
	    boolean mystatus;
	    TextView ulikenumber;
	    Button likebutton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.web_content);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    Config config = new Config();
	    config.ui.toolbar_bg = Color.WHITE;
		// A failed registration is only printed, and getInstance is still called on the next line.
		try {
			CyanSdk.register(this, Constants.CY_APPID, Constants.CY_KEY,Constants.CY_URL, config);
		} catch (CyanException e) {
			e.printStackTrace();
		}
	    sdk = CyanSdk.getInstance(this);
	    
	    bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
	    // initBanner must run after bannerContainer is found, because it adds bv to it, and before
	    // loadAD, because it creates bv.
	    this.initBanner();
	    bv.loadAD();
		Intent intent = getIntent();
		name = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		Log.i("url in webcontent", "" + url);

		// For a title "Foo" the key is "dqmrscFoo". A missing title gives "dqmrscnull" through
		// string concatenation. The same key names the comment topic for both the count and the
		// list.
		likekey =  "dqmrsc" + name;
		topicId = likekey;
		
		webtitle = (TextView) findViewById(R.id.webtitle);
		ucommentnumber = (TextView) findViewById(R.id.chatnumber);
		chatimg = (Button) findViewById(R.id.chatimg);
		talking = (Button) findViewById(R.id.talking);
		// Both buttons open the same comment list with identical extras.
		chatimg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("key",topicId);
				intent.putExtra("type", "web");
				intent.setClass(Web_Contentnew.this,Cy_Activity_commentList.class);
				startActivity(intent);
			}
		});
		
		talking.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("key",topicId);
				intent.putExtra("type", "web");
				intent.setClass(Web_Contentnew.this,Cy_Activity_commentList.class);
				startActivity(intent);
			}
			
		});
		
		
		webtitle.setText(name);
	   this.initwidget();
	   // Must be assigned before HtmlThreadStart because the worker posts to it. It is built here
	   // on the main thread, so handleMessage runs on the UI thread.
	   handler = getHtmlHandler();
	   HtmlThreadStart();
	   initLikeThread();

	    
	}

	/**
	 * Only called after a successful load, so the orientation button gets no listener until the
	 * article is shown.
	 */
	private void initListener() {
		videolandport.setOnClickListener(new Listener());
		
	}

	private void initwidget() {
		videoview = (FrameLayout) findViewById(R.id.video_view);
		videolandport = (Button) findViewById(R.id.video_landport);
		videowebview = (WebView) findViewById(R.id.video_webview);
        WebSettings ws = videowebview.getSettings();  
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setDomStorageEnabled(true);
        xwebchromeclient = new xWebChromeClient();
        videowebview.setWebChromeClient(xwebchromeclient);  
        videowebview.setWebViewClient(new xWebViewClient());
		
	}
	
    public boolean inCustomView() {  
        return (xCustomView != null);  
    }  
    /**
     * Goes through the chrome client so the view is removed and the WebView's callback is notified
     * the same way as when the WebView ends full screen itself.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();  
    }
    
    
    //用来检测液晶的旋转事件  
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");  
        super.onConfigurationChanged(newConfig);  
        // This is the only place islandport changes. Orientation requests from Listener and the
        // chrome client show up in the flag only through this callback.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)  
        {  
      
            Log.i("webview","   现在是横");  
            islandport = false;

        }   
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)  
        {  
            Log.i("webview","   现在是竖");
            islandport = true;

        }  
   }  

  //html加载handler
	private void HtmlThreadStart() {
		// Shown on the UI thread before the worker starts. handleMessage dismisses it on both
		// success and failure.
		pd = ProgressDialog.show(this, "芝麻开门", "努力加载...");
		pd.setCancelable(true);
		new Thread() {
			@Override
			public void run() {
				// what stays 0 on success. Any exception from GetContent, whether from the network
				// or from a missing article block, sets it to -1.
				Message msg = new Message();
				try {
					 GetContent();
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private Handler getHtmlHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				pd.dismiss();
				if (msg.what < 0) {
					Toast.makeText(Web_Contentnew.this,
							"网络被堵啦，或页面已经不存在", Toast.LENGTH_SHORT).show();
				} else {
					initListener();

					// With an empty base URL, relative links cannot resolve, which is why
					// GetContent rewrites image sources to absolute ones first.
					videowebview.loadDataWithBaseURL("", body, mimeType, encoding, "about:blank");

					}

			}
		};
	}

	protected void onPause() {
	    super.onPause();
	}

	public void GetContent() {
		Log.i("url in content", "" + url);
		// http_get returns an empty string after failed attempts or a non-200 status. Parsing that
		// finds no article block, so the failure surfaces further down as an exception.
		String page = http_get(url);
		//因为没有属性的url获取不了img，必须先改掉
		page = page.replace("//img.18183.com", "http://img.18183.com");
		page = page.replace("http:http:", "http:");
		
        doc = Jsoup.parse(page);//jsoup解析网页
        
        //处理image的代码
         Elements ele_Img1 = doc.getElementsByTag("img"); 
         if(ele_Img1.size()!=0){
         // A width of 100% and an automatic height scale each image to the WebView's width while
         // keeping its aspect ratio.
         for(Element e_Img1:ele_Img1){
	            e_Img1.attr("width", "100%");
	            e_Img1.attr("height", "auto");
	            }
         }

         //用css选择器挑出body
         Element elebody = doc.select("div.m-article-box").first();
         if(elebody == null || elebody.equals(null)){
        	 elebody = doc.select("div.article_box").first();
         }
         if(elebody == null || elebody.equals(null)){
        	 elebody = doc.select("div.article-box").first();
         }

         // If all three selectors missed, elebody is null here and this call throws. The worker
         // catches that and reports what = -1.
         Elements revs1 = elebody.select("table");
         if(revs1.size()!=0){
         for(Element revs100:revs1){
		    	 revs100.remove();
		 }
         }
      
         Element rev = elebody.select("div.other").first();
		 if(rev!=null){
		 rev.remove();
		 }
		 
		 rev = elebody.select("h1").first();
		 if(rev!=null){
		 rev.remove();
		 }
		
         // last() removes only the final matching strong element; earlier ones stay.
         rev = elebody.select("strong:contains(本文标签)").last();
		 if(rev!=null){
		 rev.remove();
		 }
		 
	    Elements revs2 = elebody.select("p:contains(以上就是18183小编)");
	     if(revs2.size()!=0){
	     for(Element revs100:revs2){
			 revs100.remove();
			}
	     }

        // Appends four line breaks after the trimmed article markup.
        body = elebody.html()+"<br/><br/><br/><br/>";
        
    }
	
	 /**
	  * Reads the stream one byte at a time and decodes it as gb2312, unlike http_get, which uses
	  * UTF-8. Any exception returns an empty string, because result is only assigned after the
	  * whole stream is read.
	  */
	 public String getHtmlString( String urlString ){
	        String result = "";
	        try {
	 
	            URL url = new URL( urlString );
	 
	 
	            URLConnection ucon = url.openConnection();
	 
	 
	 
	            ucon.setRequestProperty( "user-agent", "Mozilla/4.0(compatible;MSIE 6.0;Windows NT 5.1;SV1)" );
	            InputStream instr = ucon.getInputStream();
	                   
	            BufferedInputStream bis = new BufferedInputStream( instr );
	      
	            ByteArrayBuffer baf = new ByteArrayBuffer( 500 );
	           
	            int current = 0;
	            while( ( current = bis.read()) != -1   ){   
	                baf.append( ( byte ) current );
	            }
	 
	 
	            result = EncodingUtils.getString( baf.toByteArray(), "gb2312" );
	        }
	        catch( Exception e ){}
	        return result;
	    }
	
	    public void initLikeThread(){
	    	new Thread(){
				@Override
				public void run() {
					try {
						// The load runs on its own thread. On success the callback stores cmt_sum
						// and displays it, and on failure the error is only logged.
						sdk.loadTopic(topicId," ", "title", null,30, 1, null, 0, 0, new CyanRequestListener<TopicLoadResp>(){
						     
						    @Override
						    public void onRequestSucceeded(TopicLoadResp data) {
						    	
						          cycount =  data.cmt_sum;
						         ucommentnumber.setText(""+cycount);
						    }

							@Override
							public void onRequestFailed(CyanException e) {
								Log.i("error:", e.error_msg);
							}

	
						});
					} catch (Exception e1) {

						e1.printStackTrace();
					}
				}
			}.start();
	    	
	    }
	        
	    public void onBackPressed(){
			// The first back press only leaves full-screen video; the next one leaves the
			// activity.
			if (inCustomView())
			{
	            hideCustomView();
	        }
			else{
				// Blanks the WebView before finishing so the article page stops.
				videowebview.loadUrl("about:blank");
		    	videowebview.goBack();
		    	finish();
			}
	    }

	    private String http_get(String url) {
	        HttpClient httpClient;
	        HttpGet httpGet;
	        HttpResponse response;

	        String responseBody = "";
	        int time = 0;
	        do {
	            // A new client with the timeouts below is built for every attempt, and shut
	            // down when the attempt ends.
	            httpClient = getHttpClient();
	            try {
	                // 建立 HttpGet object
	                httpGet = new HttpGet(url);
	                // 發出http request.
	                response = httpClient.execute(httpGet);
	                // 取得http response的狀態碼
	                if (response.getStatusLine().getStatusCode() == 200) {

	                	byte[] bResult = EntityUtils.toByteArray(response.getEntity());
	                    // Null entity bytes return at once; the finally block still shuts the
	                    // client down.
	                    if(bResult!=null){
	                    	responseBody = new String(bResult,"utf-8");
	                    }else{
	                    	return responseBody;
	                    }
	                }
	                break;
	            } catch (IOException e) {
	                // Trace: the first IOException sets time to 1 and sleeps one second, and the
	                // second sets 2 and sleeps again. The third sets 3, prints the trace and ends
	                // the loop. That makes at most three requests and two pauses.
	                ++time;
	                if (time < 3) {
	                    try {
	                        Thread.sleep(1000L);
	                    } catch (InterruptedException e1) {
	                    }
	                } else {
	                    e.printStackTrace();
	                }
	            } finally {
	                httpClient.getConnectionManager().shutdown();
	            }
	        } while (time < 3);
	        return responseBody;
	    }

	    private HttpClient getHttpClient() {
	        HttpParams httpParams = new BasicHttpParams();
	        // 設定連線超時時間6秒
	        HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
	        // 設定讀取超時時間30秒
	        HttpConnectionParams.setSoTimeout(httpParams, 30000);
	        // Fresh parameters on each call mean every attempt in http_get gets the same connect
	        // and read timeouts.
	        return new DefaultHttpClient(httpParams);
	    }
	   
	    
	    private void initBanner() {
	        // Built with the IDs from Constants; setRefresh passes 30 as the banner's refresh
	        // interval.
	        this.bv = new BannerView(this, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
	        bv.setRefresh(30);
	        bv.setADListener(new BannerADListener() {
	            @Override
	            public void onNoAD(int errorCode) {
	                Log.i("AD_DEMO12", "BannerNoAD，eCode=" + Constants.APPID);
	            }

	            @Override
	            public void onADReceiv() {
	                Log.i(  "AD_DEMO", "ONBannerReceive");
	            }

				@Override
				public void onADClicked() {
					// A click closes the banner for the rest of this screen. bv is null
					// afterwards, which onDestroy checks.
					Web_Contentnew.this.doCloseBanner();
					Toast.makeText(Web_Contentnew.this,"广告已关", Toast.LENGTH_SHORT).show();;
					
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

	        this.bannerContainer.addView(bv);
	    }
	    
	    /**
	     * The caller must ensure bv is non-null. Clearing it after destroy keeps onDestroy from
	     * destroying it a second time.
	     */
	    private void doCloseBanner() {
	        this.bannerContainer.removeAllViews();
	        this.bv.destroy();
	        this.bv = null;
	    }

	    /** The banner goes with this screen; a click on the ad may have closed it already. */
	    @Override
	    protected void onDestroy() {
	        if (bv != null) {
	            doCloseBanner();
	        }
	        super.onDestroy();
	    }
	    class Listener implements OnClickListener
	    {

			@Override
			public void onClick(View v) {
				// Only video_landport is handled; clicks from other IDs fall through and do
				// nothing.
				switch(v.getId())
				{
				case R.id.video_landport:
					// Requests the orientation opposite to the last reported one. The flag itself
					// only changes once onConfigurationChanged fires.
					if(islandport)
					{
						Log.i("testwebview", "竖屏切换到横");  
						setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
						videolandport.setText("全屏不显示该按钮，点击切换竖");
					}else{
						Log.i("testwebview", "横屏切换到竖");  
						setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						videolandport.setText("全屏不显示该按钮，点击切换横");
					}
					break;
				}
				
			}
	    	
	    }
	    
	    public  class xWebChromeClient extends WebChromeClient {
	        private Bitmap   xdefaltvideo;  
	        private View   xprogressvideo;  
	       
	        @Override  
	        public void onShowCustomView(View view, CustomViewCallback callback) { 
	        Log.i("onshow lailalala","88888888888888888888888888");
	        if(islandport)
	        	{}
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
	               videowebview.setVisibility(View.GONE);
	                // if a view already exists then immediately terminate the new one
	                if (xCustomView != null) {
	                	callback.onCustomViewHidden();
	                    return;
	                }
	                  
	               videoview.addView(view);
	                xCustomView = view;
	                xCustomViewCallback = callback;
	                videoview.setVisibility(View.VISIBLE);
	          }
	        

	        
	        @Override  
	        public void onHideCustomView() { 
	            // Has no effect when no view is attached, so a repeated call does nothing.
	            if (xCustomView == null)  
	                return;  
	            // The order is: restore portrait, detach the view, clear xCustomView so
	            // inCustomView turns false, notify the WebView through the saved callback, then
	            // show the article again.
	            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
	            xCustomView.setVisibility(View.GONE);  
	            videoview.removeView(xCustomView);  
	            xCustomView = null;  
	            videoview.setVisibility(View.GONE);  
	            xCustomViewCallback.onCustomViewHidden();  
	            videowebview.setVisibility(View.VISIBLE);  
	        }  
	        
	     //    Customized Default Video Poster  
	        @Override  
	        public Bitmap getDefaultVideoPoster() {  
	            // Decoded on the first request and reused for every later poster request.
	            if (xdefaltvideo == null) {  
	                xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.videoicon);  
	            }  
	            return xdefaltvideo;  
	        }  
	       
	     //    Customized Video Progress LoadingView  
	        @Override  
	        public View getVideoLoadingProgressView() {  
	        	         // Inflated once with no parent and returned on every later call.
	        	         if (xprogressvideo == null) {                
	                 LayoutInflater inflater = LayoutInflater.from(Web_Contentnew.this);  
	                 xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);  
	             }  
	             return xprogressvideo;  
	        	   }  
	       
	        @Override  
	         public void onReceivedTitle(WebView view, String title) {  
	        	// Whatever title the loaded content reports becomes the activity title.
	        	Web_Contentnew.this.setTitle(title);  
	         } 
	       
	    	  } 
	      public class xWebViewClient extends WebViewClient{
	  	   
	  	     // Prevent any attempts by the user to load a new url in this web view.
	  	    @Override
	  	   
	  	     public boolean shouldOverrideUrlLoading(WebView view, String url) {
	  	   Log.i("webviewtest", "shouldOverrideUrlLoading: "+url);

	  	   // Returning true keeps the WebView on the loaded article; a tapped link is only logged.
	  	   return true;
	  	   
	  	  }
	  	   
	  	   
	     
} 

	    
}
