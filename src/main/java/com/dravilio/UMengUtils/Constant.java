/*
 * Groups the app id and secret or key for WeChat, QQ and Weibo as public static fields; none are
 * final, so any code can reassign them.
 */
package com.dravilio.UMengUtils;

public class Constant {

	/**
	 * 微信的key
	 */
	public static String weixinAppId = "YOUR_WEIXIN_APP_ID";
	public static String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";
	
	/**
	 * QQ的key
	 */
	public static String qqAppId = "YOUR_QQ_APP_ID";
	public static String qqAppKEY = "YOUR_QQ_APP_KEY";
	
	/**
	 * 微博的key
	 */
	public static String weiboAppId = "YOUR_WEIBO_APP_ID";
	public static String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";
}
