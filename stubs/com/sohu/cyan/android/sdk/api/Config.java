// Stand-in for the comment service SDK (not the vendor's code): settings handed to register.
package com.sohu.cyan.android.sdk.api;

public class Config {

	public Ui ui = new Ui();

	public static class Ui {
		/** Background colour of the comment toolbar. */
		public int toolbar_bg = 0xFFFFFFFF;
	}
}
