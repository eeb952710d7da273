/*
 * Opens a plain in-app browser: shows the title extra, enables JavaScript and loads the url extra
 * when one is given.
 */
package com.telriro.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xmz.wq.R;

/**
 * Shows the page at the "url" extra in a WebView under the "title" extra. Opened without extras
 * (the getdata buttons) it shows an empty page.
 */
public class Get_WebData extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_webdata);
		String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.webtitle)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, links the page follows would be handed to another app; the
		// default client keeps them in this view.
		webView.setWebViewClient(new WebViewClient());
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
