// Stand-in for the comment service SDK (not the vendor's code): answer of attachUpload.
package com.sohu.cyan.android.sdk.http.response;

public class AttachementResp {

	public String url;
}
