// Stand-in for the banner ad SDK (not the vendor's code): no ad is ever served.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
