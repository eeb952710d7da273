/*
 * Shows one article page in a WebView. onCreate reads a title and a URL from the launching intent
 * and starts a worker thread that downloads and parses the page with Jsoup, trims it down to its
 * content block, and posts a message to a main-thread Handler that loads the remaining HTML. A
 * banner ad and a comment-count query run alongside the page load, and the comment query is keyed
 * on the title. A custom WebChromeClient moves fullscreen video into a separate FrameLayout and
 * switches the screen to landscape, and the back key leaves that fullscreen view before it closes
 * the screen.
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
import java.net.URLConnection;

import org.apache.http.HttpEntity;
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

public class Web_Content extends Activity {
    WebView mWebView;
    /**
     * Written by GetContent on the worker thread, which parses the downloaded HTML into this
     * document.
     */
    private Document doc;
    int pageid;
    private String html;
    boolean mystatus;
    public DBManager dbHelper;
    Cursor cursor;
    String likekey, commkey;
    Button talking, chatimg;
    Button likebutton;
    Button refresh;
    private Context contx;
    ViewGroup bannerContainer;
    BannerView bv;
    private CyanSdk sdk;

    /**
     * onCreate replaces this default with likekey, so the same key names the comment-SDK topic and
     * is passed to the comment list screen.
     */
    private String topicId = "com.telriro.yxqz.topic";
    TextView ulikenumber, ucommentnumber;

    /**
     * Holds the cmt_sum value from the last successful loadTopic reply.
     */
    int cycount = 0;
    String encoding = "UTF-8";
    String mimeType = "text/html";
    /**
     * Stays empty until GetContent finishes, and the Handler loads whatever it holds at that
     * point.
     */
    private String body = "";
    private String title = "";
    private String image = null;
    private String nextpageurl = "", lastpageurl = "";
    int likecount = 0;
    int commentcount = 0;
    /**
     * True means portrait. onConfigurationChanged updates it and Listener reads it to pick the
     * opposite orientation. The default assumes the screen starts in portrait.
     */
    private Boolean islandport = true;
    private WebView videowebview;            //视频专用WebView
    private FrameLayout videoview;        //视频控件，横屏时的画布
    /**
     * Set only while a fullscreen video view is attached to videoview; inCustomView tests this
     * field.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;
    private Button videolandport;
    /**
     * onCreate overwrites this with the intent's "url" extra, which is null when the extra is
     * absent.
     */
    private String url = "http://blzz.gao7.com/detail-570556.shtm";

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_content);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Config config = new Config();
        config.ui.toolbar_bg = Color.WHITE;
        // A failed registration is only printed, and getInstance is still called on the next line.
        try {
            CyanSdk.register(this, Constants.CY_APPID, Constants.CY_KEY, Constants.CY_URL, config);
        } catch (CyanException e) {
            e.printStackTrace();
        }
        sdk = CyanSdk.getInstance(this);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);

        // Must come after bannerContainer is looked up, because initBanner adds the banner view to
        // it.
        initBanner();
        this.bv.loadAD();
        Intent intent = getIntent();
        name = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        Log.i("url in webcontent", "" + url);
        // Plain string concatenation, so a missing "title" extra gives the key "dqmrscnull".
        likekey = "dqmrsc" + name;
        topicId = likekey;

        webtitle = (TextView) this.findViewById(R.id.webtitle);

        ucommentnumber = (TextView) this.findViewById(R.id.chatnumber);
        chatimg = (Button) this.findViewById(R.id.chatimg);
        talking = (Button) this.findViewById(R.id.talking);
        // Both buttons open the same comment list for this topic, marked with type "web".
        chatimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key", topicId);
                intent.putExtra("type", "web");
                intent.setClass(Web_Content.this, Cy_Activity_commentList.class);
                startActivity(intent);
            }
        });
        talking.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key", topicId);
                intent.putExtra("type", "web");
                intent.setClass(Web_Content.this, Cy_Activity_commentList.class);
                startActivity(intent);
            }
        });
        webtitle.setText(name);
        // Sets up videowebview, which the Handler later fills with the parsed body.
        initwidget();
        // The handler must exist before HtmlThreadStart, because the loader thread sends its
        // result message through it.
        handler = getHtmlHandler();
        HtmlThreadStart();
        // Runs at the same time as the page load, so the comment count may appear before or after
        // the content.
        initLikeThread();

    }

    /**
     * Called only from the Handler after a successful load, so the orientation button does nothing
     * until content is shown.
     */
    private void initListener() {
        videolandport.setOnClickListener(new Listener());
    }

    //【初始化Webview】
    private void initwidget() {
        videoview = (FrameLayout) this.findViewById(R.id.video_view);            //视频画布
        videolandport = (Button) this.findViewById(R.id.video_landport);
        videowebview = (WebView) this.findViewById(R.id.video_webview);
        WebSettings ws = videowebview.getSettings();
        ws.setLoadWithOverviewMode(true);        //设置WebView使用内置缩放机制时，是否使用概览模式加载页面
        ws.setSavePassword(true);                //设置保存密码
        ws.setSaveFormData(true);                //设置保存数据
        ws.setDomStorageEnabled(true);
        // Kept in a field so hideCustomView can call onHideCustomView on this same instance.
        xwebchromeclient = new xWebChromeClient();
        videowebview.setWebChromeClient(xwebchromeclient);
        // xWebViewClient claims every URL, so links tapped in the loaded page do not navigate.
        videowebview.setWebViewClient(new xWebViewClient());
    }

    //【判断视屏是否在全屏状态】
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    //【隐藏视频全屏】
    public void hideCustomView() {
        // Does nothing when no fullscreen view is showing, because onHideCustomView returns early.
        xwebchromeclient.onHideCustomView();
    }

    //【监听横竖屏切换】
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave islandport as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview","   现在是横");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.i("webview","   现在是竖");
            islandport = true;
        }
    }

    /**
     * The dialog can be cancelled by the user. The worker sets msg.what to -1 on any exception and
     * leaves it at 0 on success. Exactly one message is sent in either case, so the Handler always
     * gets the chance to dismiss the dialog.
     */
    private void HtmlThreadStart() {
        pd = ProgressDialog.show(this, "芝麻开门", "努力加载...");
        pd.setCancelable(true);
        new Thread() {
            @Override
            public void run() {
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

    /**
     * A Handler built with no arguments binds to the calling thread's Looper. Because onCreate
     * creates it, handleMessage runs on the main thread, where views may be touched.
     */
    private Handler getHtmlHandler() {

        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pd.dismiss();
                if (msg.what < 0) {
                    Toast.makeText(Web_Content.this, "网络被堵啦，或页面已经不存在", Toast.LENGTH_SHORT).show();
                } else {
                    initListener();
                    // An empty base URL is given and "about:blank" is recorded as the history URL
                    // for the inline HTML.
                    videowebview.loadDataWithBaseURL("", body, mimeType, encoding, "about:blank");
                }
            }

        };
    }

    private ProgressDialog pd;
    Handler handler;
    String name;
    TextView webtitle;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Downloads the page with http_get and sets every img and table to full width with automatic
     * height. It then takes the first div.content, removes paragraphs that contain the listed
     * phrases, then removes every table inside that div, and stores the result in body. If the
     * page has no div.content, first() returns null and the next select throws, which
     * HtmlThreadStart reports as an error toast.
     */
    public void GetContent() {
        Log.i("url in content", "" + url);
        String htmlstring = http_get(url);
        Log.i("htmlstring", htmlstring + "");
        doc = Jsoup.parse(htmlstring);
        Elements ele_Img1 = doc.getElementsByTag("img");
        if (ele_Img1.size() != 0)
            for (Element e_Img1 : ele_Img1) {
                e_Img1.attr("width", "100%");
                e_Img1.attr("height", "auto");
            }
        Elements ele_Img2 = doc.getElementsByTag("table");
        if (ele_Img2.size() != 0)
            for (Element e_Img1 : ele_Img2) {
                e_Img1.attr("width", "100%");
                e_Img1.attr("height", "auto");
            }
        Element elebody = doc.select("div.content").first();
        // Jsoup's :contains matches a paragraph whose text, including the text of nested elements,
        // contains the phrase, ignoring case.
        Elements revs1 = elebody.select("p:contains(传送门：)");
        if (revs1.size() != 0) {
            for (Element revs100 : revs1) {
                revs100.remove();
            }
        }
        Elements revs2 = elebody.select("p:contains(4399解谜专题站)");
        if (revs2.size() != 0) {
            for (Element revs100 : revs2) {
                revs100.remove();
            }
        }
        Elements revs3 = elebody.select("p:contains( | )");
        if (revs3.size() != 0) {
            for (Element revs100 : revs3) {
                revs100.remove();
            }
        }



        Elements revs5 = elebody.select("p:contains(返回攻略大全)");
        if (revs5.size() != 0) {
            for (Element revs100 : revs5) {
                revs100.remove();
            }
        }

        Elements revs6 = elebody.select("p:contains(继续查看下一关)");
        if (revs6.size() != 0) {
            for (Element revs100 : revs6) {
                revs100.remove();
            }
        }
        Elements revs61 = elebody.select("p:contains(下一关攻略)");
        if (revs61.size() != 0) {
            for (Element revs100 : revs61) {
                revs100.remove();
            }
        }
        Elements revs62 = elebody.select("p:contains(返回大全页)");
        if (revs62.size() != 0) {
            for (Element revs100 : revs62) {
                revs100.remove();
            }
        }
        Elements revs63 = elebody.select("p:contains(更多精彩内容)");
        if (revs63.size() != 0) {
            for (Element revs100 : revs63) {
                revs100.remove();
            }
        }


        Elements revs7 = elebody.select("p:contains(好游快爆)");
        if (revs7.size() != 0) {
            for (Element revs100 : revs7) {
                revs100.remove();
            }
        }

        // The tables are removed after the paragraph filters have run.
        Elements rev = elebody.select("table");
        if (rev.size() != 0) {
            for (Element revs100 : rev) {
                revs100.remove();
            }
        }
        // Four line breaks add space below the last paragraph.
        body = elebody.html() + "<br/><br/><br/><br/>";
    }

    /**
     * Sends a fixed user-agent header and copies the response one byte at a time into a buffer
     * that starts at 500 bytes and grows as needed, then decodes the bytes as gb2312. s is
     * assigned only after the whole read succeeds, so any exception returns "".
     */
    public String getHtmlString(String urlString) {
        String s = "";

        try {
            java.net.URL url = new java.net.URL(urlString);
            URLConnection ucon = url.openConnection();

            ucon.setRequestProperty("user-agent",
                    "Mozilla/4.0(compatible;MSIE 6.0;Windows NT 5.1;SV1)");

            InputStream instr = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(instr);

            ByteArrayBuffer baf = new ByteArrayBuffer(500);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }

            s = EncodingUtils.getString(baf.toByteArray(), "gb2312");
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Asks the comment SDK for the topic keyed by topicId. On success the comment total is written
     * into ucommentnumber, and on failure the SDK error message is logged. The surrounding try
     * only catches exceptions thrown while the request is being issued.
     */
    public void initLikeThread() {
        new Thread() {
            @Override
            public void run() {
                try {

                    sdk.loadTopic(topicId, " ", "title", null, 30, 1, null, 0, 0,
                            new CyanRequestListener<TopicLoadResp>() {

                                @Override
                                public void onRequestSucceeded(TopicLoadResp data) {
                                    cycount = data.cmt_sum;
                                    ucommentnumber.setText(cycount + "");
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    Log.i("error:", e.error_msg);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    public void onBackPressed() {
        // If a fullscreen video is showing, back only leaves fullscreen. Otherwise the WebView is
        // blanked before the screen finishes.
        if (inCustomView()) {
            hideCustomView();
        } else {
            videowebview.loadUrl("about:blank");
            videowebview.goBack();
            finish();
        }

    }

    //【使用Http方法get网络数据】
    private String http_get(String url) {

        HttpClient httpClient;
        HttpGet httpGet;
        HttpResponse response;
        HttpEntity httpEntity;
        String responseBody = "";
        int i = 0;
        while (true) {
            httpClient = getHttpClient();
            try {
                httpGet = new HttpGet(url);
                response = httpClient.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == 200) {
                    httpEntity = response.getEntity();
                    byte[] bResult = EntityUtils.toByteArray(httpEntity);
                    if (bResult != null) {
                        responseBody = new String(bResult, "gb2312");
                    }
                }
                break;
            } catch (IOException e) {
                // 最多尝试3次，失败后等待1秒重试
                if (++i < 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                    }
                } else {
                    e.printStackTrace();
                }
            } finally {
                // Runs after every attempt, including the successful one that leaves through
                // break, so each client built by getHttpClient is shut down.
                httpClient.getConnectionManager().shutdown();
            }

            // Only reached after an IOException, because the success path has already left the
            // loop.
            if (i >= 3) {
                break;
            }
        }

        return responseBody;
    }

    private HttpClient getHttpClient() {
        // A fresh client is built for each attempt, with a 6000 ms connect timeout and a 30000 ms
        // socket read timeout. http_get shuts it down when the attempt ends.
        final HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 6000);// 设置连接超时和 Socket 超时
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        return new DefaultHttpClient(httpParams);
    }

    /**
     * Builds the banner, sets its refresh interval to 30 through the ad SDK, attaches a listener,
     * and adds the banner to bannerContainer. A click on the ad closes the banner and shows a
     * short toast.
     */
    private void initBanner() {
        this.bv = new BannerView(this, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
        bv.setRefresh(30);

        bv.setADListener(new BannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO11", "BannerNoAD，eCode=" + Constants.APPID);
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
                doCloseBanner();
                Toast.makeText(Web_Content.this, "广告已关", Toast.LENGTH_SHORT).show();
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
        bannerContainer.addView(bv);
    }

    /**
     * Setting bv to null lets onDestroy skip a second destroy after a click has already closed the
     * banner.
     */
    private void doCloseBanner() {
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

    //【自定义点击事件】
    class Listener implements OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.video_landport:
                    // Requests the orientation opposite to the current one and changes the button
                    // label to match.
                    if (islandport){
                        Log.i("testwebview","竖屏切换到横\ufffd?");
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        videolandport.setText("全屏不显示该按扭，点击切换竖\ufffd?");
                    } else {
                        Log.i("testwebview","横屏切换到竖\ufffd?");
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        videolandport.setText("全屏不显示该按扭，点击切换横\ufffd?");
                    }
                    break;
            }
        }
    }
    //==========================|下面是视频Chrome专用监听器|===============================//
    //【视频Chrome监听器】
    public class xWebChromeClient extends WebChromeClient {

        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        //【显示横屏】
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("onshow lailalala", "88888888888888888888888888");
            if (islandport){ //true竖屏
            }else{//false横屏;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videowebview.setVisibility(View.GONE);    //隐藏WebView

            // 已有全屏视图时，立刻结束新的视图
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
        //【显示竖屏】
        public void onHideCustomView() {
            // Guards against a hide request when nothing is fullscreen; xCustomViewCallback is
            // only valid while xCustomView is set.
            if (xCustomView == null)//不是全屏播放状态
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            xCustomView.setVisibility(View.GONE);

            videoview.removeView(xCustomView);
            xCustomView = null;

            videoview.setVisibility(View.GONE);

            // Called after the view has been removed from videoview, so the WebView can take the
            // video back.
            xCustomViewCallback.onCustomViewHidden();

            videowebview.setVisibility(View.VISIBLE);
        }

        @Override
        //【defaltvideo】
        public Bitmap getDefaultVideoPoster() {

            // Decoded once on first request and reused after that.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.videoicon);
            }

            return xdefaltvideo;
        }

        @Override
        //【视频播放进度】
        public View getVideoLoadingProgressView() {

            // Inflated once with no parent and returned on every later call.
            if (xprogressvideo == null) {

                LayoutInflater inflater = LayoutInflater.from(Web_Content.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        @Override
        //【网页标题】
        public void onReceivedTitle(WebView view, String title) {
            (Web_Content.this).setTitle(title);
        }
    }

    //===========================|下面是视频WebViewClient专用监听器|==============================//
    public class xWebViewClient extends WebViewClient {

        @Override
        //【点击视频Webview进行跳转】
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself, and nothing here loads
            // it instead.
            Log.i("webviewtest","shouldOverrideUrlLoading: "+url);
            return true;
        }

    }
}
