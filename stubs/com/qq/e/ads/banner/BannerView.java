// Stand-in for the banner ad SDK (not the vendor's code): an empty view; loadAD answers that no
// ad is served.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

	/** The code the listener gets when no ad is served. */
	public static final int NO_AD = 501;

	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/**
	 * Ignored here; the SDK reloads the banner at this interval.
	 */
	public void setRefresh(int seconds) {
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}

	public void destroy() {
		listener = null;
	}
}
