// Stand-in for the comment service SDK (not the vendor's code): the account that comments.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {

	public String isv_refer_id;
	public String nickname;
	public String img_url;
}
