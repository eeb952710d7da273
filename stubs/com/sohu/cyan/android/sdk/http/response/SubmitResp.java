// Stand-in for the comment service SDK (not the vendor's code): answer of submitComment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {

	public long id;
}
