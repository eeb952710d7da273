// Stand-in for the comment service SDK (not the vendor's code): a small in-process comment
// server. Topics and comments live in memory for the life of the process, every answer is read
// from them, and listeners are called on the main thread. Uploads are kept in files and served
// over http from 127.0.0.1 (UploadServer).
package com.sohu.cyan.android.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {

	private static CyanSdk instance;

	/** Topic source id to topic id. */
	private final Map<String, Long> topicIds = new HashMap<String, Long>();
	/** Topic id to its comments, newest first. */
	private final Map<Long, List<Comment>> topics = new HashMap<Long, List<Comment>>();
	private long nextId = 1;
	private AccountInfo account;
	private Config config = new Config();

	public static synchronized void register(Context context, String appId, String appKey,
			String redirectUrl, Config config) throws CyanException {
		// Only the config is kept; the app id, key and redirect url are ignored, so nothing checks
		// them as the service would.
		getInstance(context).config = config;
	}

	public static synchronized CyanSdk getInstance(Context context) {
		if (instance == null) {
			instance = new CyanSdk();
		}
		return instance;
	}

	/** Takes the signed-in account; its comments are stored under it. */
	public void setAccountInfo(AccountInfo accountInfo, final CallBack callBack) {
		if (accountInfo == null || accountInfo.isv_refer_id == null
				|| accountInfo.isv_refer_id.equals("")) {
			final CyanException e = new CyanException("isv_refer_id is empty");
			post(new Runnable() {
				public void run() {
					callBack.error(e);
				}
			});
			return;
		}
		synchronized (this) {
			account = accountInfo;
		}
		post(new Runnable() {
			public void run() {
				callBack.success();
			}
		});
	}

	/** Answers the topic of a source id, creating it when it is new, with its first page. */
	public void loadTopic(String topicSourceId, String topicUrl, String topicTitle,
			String topicCategoryId, int pageSize, int hotSize, String orderBy, int subSize,
			int depth, CyanRequestListener<TopicLoadResp> listener) {
		// Only the source id and the page size shape the answer; the url, title, category, hot
		// size, order and reply depth are ignored.
		TopicLoadResp resp = new TopicLoadResp();
		synchronized (this) {
			Long id = topicIds.get(topicSourceId);
			if (id == null) {
				id = nextId++;
				topicIds.put(topicSourceId, id);
				topics.put(id, new ArrayList<Comment>());
			}
			resp.topic_id = id;
			resp.comments = page(id, pageSize, 1);
			resp.cmt_sum = topics.get(id).size();
		}
		succeed(listener, resp);
	}

	public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy,
			int subSize, int depth, CyanRequestListener<TopicCommentsResp> listener) {
		// orderBy, subSize and depth are ignored, so pages always come newest first with no nested
		// replies.
		TopicCommentsResp resp = new TopicCommentsResp();
		synchronized (this) {
			if (!topics.containsKey(topicId)) {
				fail(listener, new CyanException("topic " + topicId + " not found"));
				return;
			}
			resp.comments = page(topicId, pageSize, pageNo);
		}
		succeed(listener, resp);
	}

	public void submitComment(long topicId, String content, long replyId, String attachUrl,
			int from, int score, String metadata, CyanRequestListener<SubmitResp> listener)
			throws CyanException {
		SubmitResp resp = new SubmitResp();
		synchronized (this) {
			if (account == null) {
				throw new CyanException("请先登录");
			}
			List<Comment> comments = topics.get(topicId);
			if (comments == null) {
				throw new CyanException("topic " + topicId + " not found");
			}
			Comment comment = new Comment();
			comment.comment_id = nextId++;
			comment.content = content;
			comment.create_time = System.currentTimeMillis();
			comment.reply_id = replyId;
			comment.passport.isv_refer_id = account.isv_refer_id;
			comment.passport.nickname = account.nickname == null ? "" : account.nickname;
			comment.passport.img_url = account.img_url == null ? "" : account.img_url;
			if (attachUrl != null && !attachUrl.equals("")) {
				Comment.Attachment attachment = new Comment.Attachment();
				attachment.url = attachUrl;
				comment.attachments.add(attachment);
			}
			comments.add(0, comment);
			resp.id = comment.comment_id;
		}
		succeed(listener, resp);
	}

	/** Keeps a copy of the file and answers the url that UploadServer serves it at. */
	public void attachUpload(File file, CyanRequestListener<AttachementResp> listener)
			throws CyanException {
		if (file == null || !file.isFile()) {
			throw new CyanException("file not found: " + file);
		}
		AttachementResp resp = new AttachementResp();
		try {
			File kept = File.createTempFile("cyan", "-" + file.getName());
			Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
			resp.url = UploadServer.serve(kept);
		} catch (IOException e) {
			fail(listener, new CyanException(e.getMessage()));
			return;
		}
		succeed(listener, resp);
	}

	/** The comments of every topic that answer one of the current account's own comments. */
	public synchronized List<Comment> getReplies() {
		List<Comment> replies = new ArrayList<Comment>();
		if (account == null) {
			return replies;
		}
		Map<Long, Comment> own = new HashMap<Long, Comment>();
		for (List<Comment> comments : topics.values()) {
			for (Comment c : comments) {
				if (account.isv_refer_id.equals(c.passport.isv_refer_id)) {
					own.put(c.comment_id, c);
				}
			}
		}
		for (List<Comment> comments : topics.values()) {
			for (Comment c : comments) {
				if (own.containsKey(c.reply_id)) {
					replies.add(c);
				}
			}
		}
		return replies;
	}

	public void addCommentToolbar(ViewGroup parent, String topicSourceId, String title,
			String url) {
		parent.addView(toolbar(parent.getContext(), topicSourceId, title, url));
	}

	public void addCommentToolbar(Activity activity, String topicSourceId, String title,
			String url) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(toolbar(activity, topicSourceId, title, url),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** A text field and a send button that comment on the topic. */
	private View toolbar(final Context context, final String topicSourceId, final String title,
			final String url) {
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(config.ui.toolbar_bg);
		final EditText text = new EditText(context);
		text.setHint("说点什么吧");
		Button send = new Button(context);
		send.setText("发表");
		bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(send);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String content = text.getText().toString();
				if (content.trim().equals("")) {
					Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				loadTopic(topicSourceId, url, title, null, 30, 1, null, 0, 0,
						new CyanRequestListener<TopicLoadResp>() {
							public void onRequestSucceeded(TopicLoadResp data) {
								try {
									submitComment(data.topic_id, content, 0, null, 0, 0, "",
											new CyanRequestListener<SubmitResp>() {
												public void onRequestSucceeded(SubmitResp resp) {
													text.setText("");
													Toast.makeText(context, "发表成功",
															Toast.LENGTH_SHORT).show();
												}

												public void onRequestFailed(CyanException e) {
													Toast.makeText(context, e.error_msg,
															Toast.LENGTH_SHORT).show();
												}
											});
								} catch (CyanException e) {
									onRequestFailed(e);
								}
							}

							public void onRequestFailed(CyanException e) {
								Toast.makeText(context, e.error_msg, Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
		return bar;
	}

	private List<Comment> page(long topicId, int pageSize, int pageNo) {
		List<Comment> comments = topics.get(topicId);
		int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, comments.size());
		int to = Math.min(from + pageSize, comments.size());
		return new ArrayList<Comment>(comments.subList(from, to));
	}

	private static <T> void succeed(final CyanRequestListener<T> listener, final T data) {
		post(new Runnable() {
			public void run() {
				listener.onRequestSucceeded(data);
			}
		});
	}

	private static void fail(final CyanRequestListener<?> listener, final CyanException e) {
		post(new Runnable() {
			public void run() {
				listener.onRequestFailed(e);
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
