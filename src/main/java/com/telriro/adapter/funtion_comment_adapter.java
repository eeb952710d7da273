/*
 * Binds each row map to a recycled item view, loading the avatar and pictures through one Volley
 * ImageLoader shared by all rows of this adapter. Each picture view carries its row position as
 * its tag, and MyClickListener turns a click back into that position for the caller.
 */
package com.telriro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.funtion.CircleNetworkImage;
import com.xmz.wq.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the picture board: avatar, nickname, time, text and up to three pictures. The rows are
 * the maps Funtion_Comment_list builds (nickname, nameurl, time, content, attachurl); attachurl
 * holds the pictures joined by "@gwd@". A click on a picture reaches the listener with its row.
 */
public class funtion_comment_adapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> data;
	private MyClickListener listener;
	private ImageLoader imageLoader;

	public funtion_comment_adapter(Context context, List<Map<String, Object>> data,
			MyClickListener listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
		// One request queue and cache per adapter, so a picture scrolled back into view is taken
		// from memory.
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are reused, so every field below is set on each call; nothing from the row a view
		// showed before stays on screen.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.funtion_comment_item,
					parent, false);
		}
		Map<String, Object> row = data.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(String.valueOf(row.get("nickname")));
		((TextView) convertView.findViewById(R.id.content)).setText(String.valueOf(row.get("content")));
		((TextView) convertView.findViewById(R.id.author)).setText(
				CycommentAdapter.getStandardDate((Long) row.get("time")));
		((CircleNetworkImage) convertView.findViewById(R.id.image1)).setImageUrl(
				(String) row.get("nameurl"), imageLoader);
		// With attachurl "a@gwd@b", pics is {a, b}: the first two views show them and the third is
		// hidden. A missing attachurl becomes the text "null" through String.valueOf, giving one
		// entry.
		String[] pics = String.valueOf(row.get("attachurl")).split("@gwd@");
		int[] ids = { R.id.image, R.id.imagecontent1, R.id.imagecontent2 };
		for (int i = 0; i < ids.length; i++) {
			NetworkImageView pic = (NetworkImageView) convertView.findViewById(ids[i]);
			pic.setVisibility(i < pics.length ? View.VISIBLE : View.GONE);
			pic.setDefaultImageResId(R.drawable.loading);
			// Hidden views get a null url, so a recycled view stops showing the picture of its
			// earlier row.
			pic.setImageUrl(i < pics.length ? pics[i] : null, imageLoader);
			// Set on every bind, because a recycled view may still hold another row's position.
			pic.setTag(position);
			pic.setOnClickListener(listener);
		}
		return convertView;
	}

	/** Told which row's picture was clicked, and which picture view. */
	public static abstract class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cast relies on the Integer position that getView sets as the tag.
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}
}
