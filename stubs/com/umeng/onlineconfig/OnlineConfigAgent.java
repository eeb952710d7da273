// Stand-in for the online parameter service (not the vendor's code): the parameters live in the
// app's SharedPreferences file "onlineconfig", which stands for the service's server. An unset
// key answers "".
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

public class OnlineConfigAgent {

	public static final String PREFS = "onlineconfig";

	private static final OnlineConfigAgent instance = new OnlineConfigAgent();

	private boolean debug;

	public static OnlineConfigAgent getInstance() {
		return instance;
	}

	/** The parameters are read on each call, so there is nothing to fetch ahead. */
	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		String value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
		if (debug) {
			Log.i("OnlineConfigAgent", key + "=" + value);
		}
		return value;
	}

	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}
}
