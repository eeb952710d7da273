/*
 * Turns a list of comment entities into ListView rows using the _ht row layout. The constructor
 * caches the logged-in user's uid and name from the login_user table. getView uses them only to
 * swap in the stored name and a freshly read avatar when a comment's isv_refer_id matches; it
 * never changes the row background. Comment text is split on the @xmz@ separator. Three or more
 * parts are rebuilt as HTML with the replied-to user in red, the quoted text in gray and the new
 * reply on the next line; otherwise the raw content is rendered. Attachment thumbnails and avatars
 * load through two Volley ImageLoaders on one shared queue, and getStandardDate turns the creation
 * time into a relative age label.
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

public class CycommentAdapterNew extends BaseAdapter {

	private String[] list;
	private Context context;
	List<Comment> data;
	boolean urlboolean = true;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.getDefault());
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

	/**
	 * Needs at least one login_user row. On an empty table moveToNext returns false and the
	 * getString calls throw.
	 */
	public CycommentAdapterNew(Context context, List<Comment> data) {
		this.context = context;
		this.data = data;
		// 回复内容是否包含图片
		pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");

		// 判断是否有网址
		pattern2 = Pattern
				.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");

		queue = Volley.newRequestQueue(context); 
		imageLoader = new ImageLoader(queue, new BitmapCache()); 
		// The second loader, used for attachments, keeps a cache separate from the avatar loader
		// but sends requests through the same queue.
		imageLoader1 = new ImageLoader(queue, new BitmapCache());
		// 获取登录用户的数据
		dbHelper = new DBManager(context);
		dbHelper.openDatabase();
		String sql = "select * from login_user";
		cursor = dbHelper.getDatabase().rawQuery(sql, null);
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
	 * The new list replaces the old one without notifying the ListView, so the caller must call
	 * notifyDataSetChanged.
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
					R.layout.cy_comment_listitem_ht, null);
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
		// Cleared for each row so that a null isv_refer_id, whose toString throws and is caught,
		// cannot reuse the previous row's id.
		id = "";
		try {
			id = data.get(position).passport.isv_refer_id.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		String imgUrl = data.get(position).passport.img_url; // 第三方用户头像
		Log.i("imgurl---out", imgUrl + "");
		dbHelper.closeDatabase();
		// A matching row changes only the name and avatar; the background comes from the layout
		// for every row.
		if (id.equals(userid)) {
			holder.nickname.setText(username);
			dbHelper.openDatabase();
			String sql = "select * from login_user";
			cursor1 = dbHelper.getDatabase().rawQuery(sql, null);
			cursor1.moveToNext();
			imgUrl = cursor1.getString(cursor1.getColumnIndex("url"));
			cursor1.close();
			Log.i("imgurl---in", imgUrl + "");
			dbHelper.closeDatabase();
		}
		
		// 回复格式：被回复人@xmz@...@xmz@被回复内容@xmz@回复内容
		String[] contentstrs = data.get(position).content
				.toString().split("@xmz@") ;
		// Take "A@xmz@old@xmz@new", which splits into A, old and new. It renders as a red @A, a
		// gray 'old' and then new on its own line. With more parts, the middle ones are dropped,
		// since only the first, second-last and last are used. One separator gives two parts and
		// falls back to the raw text, separator included. split also discards trailing empty
		// strings, so "A@xmz@old@xmz@" yields only two parts.
		if( contentstrs.length > 2){
			String mycontent =  "@<font color='#ff0000'>" + contentstrs[0]
					+ "</font>"
					+ "\t'<font color='#8a8a8a'>" + contentstrs[contentstrs.length-2] + "'</font> <br />"
					+  contentstrs[contentstrs.length-1];
			holder.content.setText( Html.fromHtml(mycontent) );
		}else{
			holder.content.setText(Html.fromHtml(data.get(position).content
					.toString())); // 评论内容
		}
		
		if (imgUrl != null) {
			imgUrl = imgUrl.replace("0d077ef9e74d8.cdn.sohucs.com",
					"img.itc.cn/comment");
		}
		String contenturl = null;
		try {
			// A missing or empty attachments list throws and is caught. contenturl stays null and
			// the image view is set to GONE.
			contenturl = data.get(position).attachments.get(0).url;// 回复照片素材

			Matcher matcher1 = pattern1.matcher(contenturl);
			Matcher matcher2 = pattern2.matcher(contenturl);

			// img.itc.cn URLs get the _c120 suffix. Other matching URLs on sohucs.com are rebuilt on
			// the 75x75 sohucs thumbnail path from the part after "sohucs.com"; the rest are
			// shown as they are.
			if (matcher1.matches()) {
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

	/**
	 * Formats with a new default-locale SimpleDateFormat built from the given pattern, not with
	 * the sdf field.
	 */
	private String transferLongToDate(String dateFormat, Long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}

	public static String getStandardDate(long create_time) {

		StringBuffer sb = new StringBuffer();

		long t = System.currentTimeMillis() - create_time;
		// Take t = 5,400,000 ms (90 minutes): mill is 5400, minute is 90, hour is ceil(1.5) = 2
		// and day is ceil(0.0625) = 1. The day test fails and the hour branch gives 2小时前.
		long mill = (long) Math.ceil(t / 1000);// 秒前
		long minute = (long) Math.ceil(t / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(t / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(t / 24 / 60 / 60 / 1000.0f);// 天前

		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			// minute equals 60 only when t is over 59 and up to 60 minutes. There hour is 1, so
			// the hour branch was skipped and the label becomes 1小时.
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
		// 刚刚 is the only label without the 前 suffix.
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
