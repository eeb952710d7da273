/*
 * Signs in to the comment service from the stored login row, loads the topic for the key extra and
 * lets the user post. The topic id that load keeps is the one send posts under, and the reply id
 * and prefix set by a tap are used and then reset by the next send. After a post succeeds the
 * topic is loaded again.
 */
package com.telriro.dqmrsc;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.telriro.adapter.CycommentAdapterNew;
import com.telriro.adapter.DBManager;
import com.telriro.funtion.LoginActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.xmz.wq.R;

import java.util.ArrayList;

/**
 * Comments of the topic whose source id is the "key" extra, with a field to send one. Tapping a
 * comment makes the next one a reply to it, in the format CycommentAdapterNew reads:
 * replied name@xmz@replied content@xmz@reply.
 */
public class Cy_Activity_commentList extends Activity {

	private CyanSdk sdk;
	private CycommentAdapterNew adapter;
	private String key;
	private long topicId;
	/**
	 * 0 means a top-level comment; set to the tapped comment's id and cleared after each send.
	 */
	private long replyId;
	/**
	 * Empty unless a comment was tapped, so a plain post carries no reply header.
	 */
	private String replyPrefix = "";
	EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cy_activity_commentlist);
		key = getIntent().getStringExtra("key");
		et = (EditText) findViewById(R.id.edit);

		// The account is the login_user row, as Funtion_Comment_list sets it.
		DBManager dbHelper = new DBManager(this);
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("select * from login_user", null);
		// Only the first login_user row is read.
		cursor.moveToNext();
		LoginActivity.signIn(this, cursor.getString(cursor.getColumnIndex("uid")),
				cursor.getString(cursor.getColumnIndex("name")),
				cursor.getString(cursor.getColumnIndex("url")));
		cursor.close();
		dbHelper.closeDatabase();
		// Taken after signIn, which registers the app with the service before setting the account.
		sdk = CyanSdk.getInstance(this);

		adapter = new CycommentAdapterNew(this, new ArrayList<Comment>());
		ListView listview = (ListView) findViewById(R.id.cylist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Comment comment = (Comment) adapter.getItem(position);
				// Tapping another comment before sending replaces the earlier choice, since both
				// fields are overwritten.
				replyId = comment.comment_id;
				replyPrefix = comment.passport.nickname + "@xmz@" + comment.content + "@xmz@";
				et.setHint("回复 " + comment.passport.nickname);
			}
		});
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(et.getText().toString());
			}
		});
		load();
	}

	private void load() {
		// The response carries the topic_id that send needs, so posting depends on this call
		// having succeeded first.
		sdk.loadTopic(key, " ", "title", null, 30, 1, null, 0, 0,
				new CyanRequestListener<TopicLoadResp>() {
					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						topicId = data.topic_id;
						adapter.addComments(data.comments);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(Cy_Activity_commentList.this, e.error_msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void send(String content) {
		// Text of only spaces is refused too, before any request is made.
		if (content.trim().equals("")) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// The header goes before the typed text: replying to nick's "hi" with "ok" posts
			// "nick@xmz@hi@xmz@ok".
			sdk.submitComment(topicId, replyPrefix + content, replyId, null, 43, 0, "metadata",
					new CyanRequestListener<SubmitResp>() {
						@Override
						public void onRequestSucceeded(SubmitResp data) {
							Toast.makeText(Cy_Activity_commentList.this, "发表成功",
									Toast.LENGTH_SHORT).show();
							load();
						}

						@Override
						public void onRequestFailed(CyanException e) {
							Toast.makeText(Cy_Activity_commentList.this, e.error_msg,
									Toast.LENGTH_SHORT).show();
						}
					});
			// Cleared once the request is handed to the SDK, without waiting for its result, so
			// the next send starts as a plain comment.
			et.setText("");
			et.setHint("");
			replyId = 0;
			replyPrefix = "";
		} catch (CyanException e) {
			Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
		}
	}
}
