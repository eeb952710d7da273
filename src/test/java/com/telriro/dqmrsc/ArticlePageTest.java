/*
 * Drives the article screens under Robolectric and checks what they show. Each test builds an
 * activity from an intent carrying "url" and "title" and lets it fetch a page served locally by
 * the TestSupport helper. It then checks the HTML handed to the WebView, the toast shown on
 * failure, and the intents its buttons start. Page loading runs off the main thread, so every
 * check on the shown body or the toast waits for the result first.
 */
package com.telriro.dqmrsc;

import static com.telriro.TestSupport.await;
import static com.telriro.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telriro.adapter.Get_WebData;
import com.xmz.wq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

	/**
	 * Builds, creates, starts and resumes the screen in one step, so the page load started during
	 * setup is already under way when the test continues.
	 */
	private static <T extends Activity> T open(Class<T> screen, String url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("url", url).putExtra("title", title);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Returns the data of the last loadDataWithBaseURL call on the article WebView, polling until
	 * there is one; a null there means the page has not been shown yet.
	 */
	private static String shownBody(Activity activity) throws Exception {
		final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.video_webview));
		await(() -> web.getLastLoadDataWithBaseURL() != null);
		return web.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void webContentShowsTheCleanedGb2312ArticleAndItsComments() throws Exception {
		// The page is encoded as gb2312 below, so that decoding path is exercised; only the step
		// paragraph from the content div is expected to survive.
		String page = "<html><body><div class='nav'>菜单</div><div class='content'><p>第一步：开门</p>"
				+ "<p>传送门：别处</p><p>返回攻略大全</p><table><tr><td>广告</td></tr></table>"
				+ "<img src='a.png'></div></body></html>";
		Web_Content activity = open(Web_Content.class,
				serve("/gl.html", page.getBytes("gb2312"), "text/html"), "开门攻略");
		String body = shownBody(activity);
		assertTrue(body.contains("第一步：开门"));
		assertTrue(body.contains("width=\"100%\""));
		// Navigation text, the link lines and the table contents must all be stripped from the
		// shown HTML.
		assertFalse(body.contains("传送门") || body.contains("返回攻略大全") || body.contains("广告")
				|| body.contains("菜单"));
		assertEquals("开门攻略", ((TextView) activity.findViewById(R.id.webtitle)).getText().toString());
		// The comment count is filled in asynchronously, hence the wait; a topic nobody has
		// commented on shows "0".
		await(() -> ((TextView) activity.findViewById(R.id.chatnumber)).getText().toString().equals("0"));

		activity.findViewById(R.id.chatimg).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(Cy_Activity_commentList.class.getName(), chat.getComponent().getClassName());
		// The comment key is the fixed prefix "dqmrsc" followed by the title, so the title given
		// above yields this exact key.
		assertEquals("dqmrsc开门攻略", chat.getStringExtra("key"));
		assertEquals("web", chat.getStringExtra("type"));
		activity.findViewById(R.id.talking).performClick();
		assertEquals("dqmrsc开门攻略", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
	}

	@Test
	public void webContentToastsWhenThePageHasNoContentOrNoAnswer() throws Exception {
		// A page without the content div must end in the same toast as a request that finds no
		// page.
		open(Web_Content.class, serve("/gl.html", "<p>空</p>".getBytes("gb2312"), "text/html"), "空页");
		await(() -> "网络被堵啦，或页面已经不存在".equals(ShadowToast.getTextOfLatestToast()));

		ShadowToast.reset();
		// The page is served under one path but requested under another, so the request finds
		// nothing.
		open(Web_Content.class, serve("/gl.html", new byte[0], "text/html").replace("gl", "gone"), "无页");
		await(() -> "网络被堵啦，或页面已经不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void webContentWithoutAUrlFailsFastIntoItsHandler() throws Exception {
		// The loader fails at once here, so it must find the handler already set.
		for (int i = 0; i < 10; i++) {
			ShadowToast.reset();
			// No intent extras are given, so the screen has no URL to load.
			Robolectric.buildActivity(Web_Content.class).setup();
			await(() -> "网络被堵啦，或页面已经不存在".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void webContentNewUsesTheArticleBoxFallbacksAndItsRemovals() throws Exception {
		String page = "<html><body><div class='article_box'><h1>标题</h1><p>正文内容</p>"
				+ "<img src='//img.18183.com/a.jpg'><div class='other'>相关</div>"
				+ "<p>以上就是18183小编整理的</p></div></body></html>";
		Web_Contentnew activity = open(Web_Contentnew.class,
				serve("/n.html", page.getBytes("utf-8"), "text/html"), "新文章");
		String body = shownBody(activity);
		assertTrue(body.contains("正文内容"));
		// A scheme-relative image source gains an "http:" prefix.
		assertTrue(body.contains("http://img.18183.com/a.jpg"));
		// The heading, the nested div and the closing paragraph are all dropped from the article
		// box.
		assertFalse(body.contains("标题") || body.contains("相关") || body.contains("小编"));

		open(Web_Contentnew.class, serve("/n.html", "<p>无</p>".getBytes("utf-8"), "text/html"), "x");
		await(() -> "网络被堵啦，或页面已经不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void getWebDataShowsThePageUnderItsTitle() {
		// Only the URL passed to loadUrl is checked; nothing is fetched from it.
		Get_WebData activity = open(Get_WebData.class, "http://127.0.0.1:1/page.html", "视频合集");
		assertEquals("视频合集", ((TextView) activity.findViewById(R.id.webtitle)).getText().toString());
		assertEquals("http://127.0.0.1:1/page.html",
				shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
