/*
 * Turns a list of comment entities into chat-style ListView rows and marks the logged-in user's
 * own comments. The constructor reads the login_user row once to cache that user's uid, name and
 * avatar. getView compares each comment's isv_refer_id with that uid to choose the bubble
 * background and the name, and re-reads the avatar from the same table for matching rows. Avatars
 * and attachment thumbnails load through two Volley ImageLoaders that share one request queue.
 * getStandardDate turns a creation timestamp into a relative age label.
 */
package com.telriro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.funtion.CircleNetworkImage;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.xmz.wq.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CycommentAdapter extends BaseAdapter {

	private String[] list;
	private Context context;
	List<Comment> data;
	boolean urlboolean = true;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.getDefault());
	/**
	 * This field is shared across getView calls. It is reset to empty for each row, so a failed
	 * lookup cannot carry over the previous row's id.
	 */
	String id = "";
	String backUrl = new String(); //附件图片链接
	private RequestQueue queue;

	private ImageLoader imageLoader;// 图片加载区
	
	public DBManager dbHelper;
	Cursor cursor1;
	Cursor cursor;
	String username;
	String userid;
	String userimgurl;
	// 正则模式
	Pattern pattern1;
	Pattern pattern2;
	ImageLoader imageLoader1;

	public CycommentAdapter(Context context, List<Comment> data) {
		this.context = context;
		this.data = data;
		// 回复内容是否包含图片
		pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");

		// 判断是否有网址
		pattern2 = Pattern
				.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");

		queue = Volley.newRequestQueue(context); 
		// Each loader gets its own BitmapCache instance, so avatars and attachment images are
		// cached separately while sharing one queue.
		imageLoader = new ImageLoader(queue, new BitmapCache()); 
		imageLoader1 = new ImageLoader(queue, new BitmapCache());
		// 获取登录用户的数据
		dbHelper = new DBManager(context);
		dbHelper.openDatabase();
		String sql = "select * from login_user";
		cursor = dbHelper.getDatabase().rawQuery(sql, null);
		// Only the first row is used. If the table is empty, moveToNext returns false and the
		// getString calls below throw, so a login_user row must exist before this adapter is
		// built.
		cursor.moveToNext();
		username = cursor.getString(cursor.getColumnIndex("name"));
		userid = cursor.getString(cursor.getColumnIndex("uid"));
		userimgurl = cursor.getString(cursor.getColumnIndex("url"));
		cursor.close();
		dbHelper.closeDatabase();
	}

	public List<Comment> getComments() {

		return data;
	}

	/**
	 * Replaces the list rather than appending to it, and does not call notifyDataSetChanged, so
	 * the caller must trigger the refresh.
	 */
	public void addComments(List<Comment> list) {
		this.data = list;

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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cy_comment_listitem, null);
			holder.img = (CircleNetworkImage) convertView
					.findViewById(R.id.image);
			holder.nickname = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.author);
			holder.imagecontent = (NetworkImageView) convertView.findViewById(R.id.imagecontent);
			holder.newcontent = (LinearLayout) convertView.findViewById(R.id.newcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nickname.setText(data.get(position).passport.nickname
				.toString());
		id = "";
		try {
			// A null isv_refer_id makes toString throw. The catch leaves id empty, so the row is
			// treated as another user's unless userid is itself empty.
			id = data.get(position).passport.isv_refer_id.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		String imgUrl = data.get(position).passport.img_url; // 第三方用户头像
		dbHelper.closeDatabase();
		// Own comments get the left bubble and the stored name. Their avatar comes from a fresh
		// read of login_user, not from the passport URL or the cached userimgurl.
		if (id.equals(userid)) {
			holder.newcontent.setBackgroundResource(R.drawable.message_left);
			holder.nickname.setText(username);
			dbHelper.openDatabase();
			String sql = "select * from login_user";
			cursor1 = dbHelper.getDatabase().rawQuery(sql, null);
			cursor1.moveToNext();
			imgUrl = cursor1.getString(cursor1.getColumnIndex("url"));
			cursor1.close();
			Log.i("imgurl---", imgUrl + "");
			dbHelper.closeDatabase();
		} else {
			holder.newcontent
					.setBackgroundResource(R.drawable.message_right);
		}
		holder.content.setText(Html.fromHtml(data.get(position).content
				.toString())); // 评论内容
		if (imgUrl != null) {
			imgUrl = imgUrl.replace("0d077ef9e74d8.cdn.sohucs.com",
					"img.itc.cn/comment");
		}
		String contenturl = null;
		try {
			// An empty or null attachments list throws here and is caught. contenturl then stays
			// null, so the image view is hidden below.
			contenturl = data.get(position).attachments.get(0).url;// 回复照片素材

			Matcher matcher1 = pattern1.matcher(contenturl);
			Matcher matcher2 = pattern2.matcher(contenturl);

			if (matcher1.matches()) {
				// For example, /a.jpg on the pattern1 host becomes /a.jpg_c120. A sohucs.com URL
				// keeps only the text after its first "sohucs.com", such as /p/b.jpg, appended to
				// the fixed 75x75 thumbnail prefix.
				backUrl = contenturl + "_c120";
			} else if (matcher2.matches() && contenturl.contains("sohucs.com")) {
				String[] strarray = contenturl.split("sohucs\\.com");

				backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto"
						+ strarray[1];
			} else {
				backUrl = contenturl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (contenturl != null) {
			Log.i("imgurl-2", contenturl + "");
			holder.imagecontent.setVisibility(View.VISIBLE);
			holder.imagecontent.setDefaultImageResId(R.drawable.loading);
			holder.imagecontent.setImageUrl(backUrl, imageLoader1);
		} else {
			holder.imagecontent.setVisibility(View.GONE);
		}

		holder.time.setText(getStandardDate(data.get(position).create_time));// 时间
		holder.img.setImageUrl(imgUrl, imageLoader);
		return convertView;
	}

	private String transferLongToDate(String dateFormat, Long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}

	public static String getStandardDate(long create_time) {

		StringBuffer sb = new StringBuffer();

		long t = System.currentTimeMillis() - create_time;
		// t / 1000 is integer division, so ceil changes nothing for mill. Take t = 90,000 ms: mill
		// is 90, minute is ceil(1.5) = 2, hour is 1 and day is 1, giving 2分钟前. t = 30,000 gives
		// minute 1 and falls through to 30秒前. Anything under 2,000 ms, or a time in the future,
		// gives 刚刚.
		long mill = (long) Math.ceil(t / 1000);// 秒前
		long minute = (long) Math.ceil(t / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(t / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(t / 24 / 60 / 60 / 1000.0f);// 天前

		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			// This branch runs only while day is at most 1. hour therefore reaches 24 only for
			// ages just under a full day, and those show as 1天.
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append(mill + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	class ViewHolder {
		TextView nickname;
		TextView content;
		TextView time;
		ImageView imagebtn;
		
		CircleNetworkImage img;

		NetworkImageView imagecontent;

		LinearLayout newcontent;
	}
}
