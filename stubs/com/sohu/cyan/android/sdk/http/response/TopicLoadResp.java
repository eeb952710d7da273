// Stand-in for the comment service SDK (not the vendor's code): answer of loadTopic.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicLoadResp {

	public long topic_id;
	/** First page, newest first. */
	public List<Comment> comments;
	/** All comments of the topic. */
	public int cmt_sum;
}
