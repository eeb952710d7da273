// Stand-in for the comment service SDK (not the vendor's code): lists the comments that answer
// the signed-in account's own comments.
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

public class RepliesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("回复我的");
		List<String> rows = new ArrayList<String>();
		for (Comment c : CyanSdk.getInstance(this).getReplies()) {
			rows.add(c.passport.nickname + ": " + c.content);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
