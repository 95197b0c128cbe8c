/*
 * Bundles one news list, a single grow record and three lists typed by HomeIndexBean's nested
 * classes in public fields that callers read and write directly, without getters.
 */
package com.dravilio.yueya.bean;

import java.util.ArrayList;

import dravilio.baselib.bean.NetResult;

public class HomeItemBean extends NetResult{
	/*
	 * News
	 */
	public ArrayList<News> news;


	/*
	 * 成长记录
	 */
	public HomeIndexBean.GrowRecord growRecord;
	
	
	/*
	 * 推荐绘本
	 */
	public ArrayList<HomeIndexBean.RecommendBooks> recommendBooks;
	
	/*
	 * 推荐电台
	 */
	public ArrayList<HomeIndexBean.RecommendRadios> recommendRadios;
	
	/*
	 * Banner
	 */
	public ArrayList<HomeIndexBean.Banner> banner;
	
	
}
