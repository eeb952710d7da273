// Stand-in for the comment service SDK (not the vendor's code): one stored comment.
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class Comment {

	public long comment_id;
	public String content;
	public long create_time;
	/** Id of the comment this one answers, 0 for none. */
	public long reply_id;
	public Passport passport = new Passport();
	public List<Attachment> attachments = new ArrayList<Attachment>();

	public static class Passport {
		public String nickname;
		public String img_url;
		public String isv_refer_id;
	}

	public static class Attachment {
		public String url;
	}
}
