/*
 * Holds the app's shared settings as static fields, plus a few static helpers that read device or
 * package state. The ad IDs start as placeholder strings and are mutable, so setAD rewrites them
 * in place from two channel strings. Code that reads them before that call sees the placeholders.
 * getVersionCode and getChannelCode look up the package named by APP_PACKAGENAME rather than one
 * passed in. getSystem checks the system build properties for the three ro.miui keys declared at
 * the top.
 */
package com.telriro.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 各项参数配置类
 * 
 */
public class Constants {

	/********************* 小米相关配置 *****************************/

	public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
	/*********************** 广告相关配置 **************************/
	public static String APPID = "YOUR_APP_ID";
	/**
	 * setAD overwrites these four ad IDs, together with APPID above. They are plain static fields,
	 * so every reader in the process shares one copy.
	 */
	public static String BannerPosID = "YOUR_BANNER_POS_ID";
	public static String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
	public static String SplashPosID = "YOUR_SPLASH_POS_ID";//应用和广点通的id
	
	/***********************软件推送的包名 **************************/
	 public static String APP_PACKAGENAME = "com.xmz.wq";
	 public static String SDK_APP_KEY="YOUR_SDK_APP_KEY";
	 public static String SDK_BANNER_AD_ID="YOUR_SDK_BANNER_AD_ID";
	

	
	/***********************软件公用 **************************/
	/*
	 * 测试
	 */
	// 软件ＡＰＰＩＤ
	 public static String APP_ID_TEST = "100";
	// 闪屏的 PosID
	 public static String SPLASH_POS_ID_TEST = "331";
	// banner的PosID
	 public static String BANNER_POS_ID_TEST = "328";
	// 插屏的 PosID
	 public static String INTERSTITIAL_POS_ID_TEST = "329";
	// 原生的 PosID
	 public static String NATIVE_POS_ID_TEST = "332";
	
	/*
	 * 发布
	 */
	// 软件ＡＰＰＩＤ
		public static String APP_ID_RELEASE = "100";
		// 闪屏的 PosID
		public static String SPLASH_POS_ID_RELEASE  = "331";
		// banner的PosID
		public static String BANNER_POS_ID_RELEASE = "328";
		// 插屏的 PosID
		public static String INTERSTITIAL_POS_ID_RELEASE = "329";
		// 原生的 PosID
		public static String NATIVE_POS_ID_RELEASE = "332";
	
	/*
	 * 软件推荐
	 */
	public static String APP_DOWNLOAD = "http://imtt.dd.qq.com/16891/E6212C471927E726A770722B3EC3293A.apk"; //软件下载地址
	/**
	 * These hold dotted identifiers in package-name form, whatever the trailing comments call
	 * them.
	 */
	public static String APP_NAME = "me.hypertext.local.jiong2";						  //主页名称
	public static String APP_NAME2 = "me.ht.local.hot";						  //软件名称
	public static String APP_NAME3 = "top.minnows.jiong3";						  //软件名称
	
	/****************** 游戏推荐*****************************/
	public static String GAME_DOWNLOAD = "http://imtt.dd.qq.com/16891/D830B61A5D75AF1F4A0811B8606CD99E.apk";
	public static String GAME_DOWNLOAD2= "http://imtt.dd.qq.com/16891/46335EF47BD665E829E9E8D97688C2C3.apk";
	public static String GAME_DOWNLOAD3= "http://imtt.dd.qq.com/16891/3FB4D9EAF092EC64BBAEB367C5BC9E11.apk";
	/**
	 * This flag is a string, not a boolean, so any check on it must compare text against "no".
	 */
	public static String GAME_VISIBLE = "no";
	
	/******************** 分享相关参数配置 ************************/

	public static String SHARE_URL = "http://sj.qq.com/myapp/detail.htm?apkName=com.xmz.zkd";
	public static String SHARE_IMAGE = "http://img.itc.cn/comment/qE9hGgB_jpg";
	
/******************** 长言相关参数配置 ************************/
	/**
     * 用自己申请到的appid和appkey替换下面的值
     */
    public static String CY_APPID =  "YOUR_CY_APPID";
    public static String CY_KEY =  "YOUR_CY_KEY";
    public static String CY_URL =  "http://changyan.kuaizhan.com/setting/common/further";

	/**
	 * 判断是否是小米系统
	 */
	public static  Boolean getSystem() {
		// The method returns check only after the catch sets it to false. A successful read
		// returns the result of the key test, and a build.prop that cannot be opened or read gives
		// false.
		Boolean check = true;
		try {
			Properties prop = new Properties();
			// Loads build.prop from the system root directory straight into a Properties map; no
			// Android property API is involved.
			FileInputStream in = new FileInputStream(new File(Environment
					.getRootDirectory(), "build.prop"));
			prop.load(in);
			in.close();

			// Any one of the three keys is enough. A key with an empty value still counts, because
			// only null means absent.
			return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
					|| prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
		} catch (final IOException e) {
			e.printStackTrace();
			check = false;

		}
		return check;
	}
	

	/*********************** 公用程序 **************************/
	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		// Returns 0 when APP_PACKAGENAME is not installed, because the NameNotFoundException is
		// caught and the starting value is kept.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(
					APP_PACKAGENAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	/**
	 * 获取渠道代码
	 * 
	 * @return 当前应用的versionName
	 */
	public static String getChannelCode(Context context) {
		String versionName = "";
		try {
			
			// The channel is read from the versionName of APP_PACKAGENAME, so the channel token
			// must be part of that version string. An uninstalled package yields the empty string.
			versionName = context.getPackageManager().getPackageInfo(
					APP_PACKAGENAME, 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	
	//广告id赋值
	public static void setAD(String vername, String androidshop){
		
		// Each block is a separate if, not an else-if, and uses substring tests. Both arguments
		// must be non-null, and one call can match several tokens. For example, vername "xm-hw"
		// with androidshop "hwxm" runs both the hw and xm blocks and logs twice. Every block
		// writes the same values, so the final IDs do not depend on which block matched last.
		if (vername.contains("oppo")&&androidshop.contains("oppo")) {
			  InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "oppo");
		}
		if (vername.contains("vivo")&&androidshop.contains("vivo")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "vivo");
		}
		if (vername.contains("bd")&&androidshop.contains("bd")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "bd");
		}
		if (vername.contains("al")&&androidshop.contains("al")) {
			 InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "al");
		}
		if (vername.contains("hw")&&androidshop.contains("hw")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "hw");
		}
		if (vername.contains("lenovo")&&androidshop.contains("lenovo")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "lenovo");
		}
		if (vername.contains("cz")&&androidshop.contains("cz")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "cz");
		}
		if (vername.contains("360")&&androidshop.contains("360")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "360");
		}
		if (vername.contains("sum")&&androidshop.contains("sum")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "sum");
		}
		if (vername.contains("az")&&androidshop.contains("az")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "az");
		}
		if (vername.contains("tx")&&androidshop.contains("tx")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "tx");
		}
		if (vername.contains("sg")&&androidshop.contains("sg")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "sg");
		}
		// A token must appear in both strings. If vername contains xm but androidshop does not,
		// this block leaves the IDs untouched.
		if (vername.contains("xm")&&androidshop.contains("xm")) {
			InterstitialPosID="1";
			  BannerPosID = "1";
			  APPID = "1";
			  SplashPosID = "1";//应用和广点通的id
			  Log.i("channel", "xm");
		}
		
		
	}
	
}
