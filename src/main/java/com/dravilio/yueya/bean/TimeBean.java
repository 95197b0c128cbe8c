/*
 * Holds one time string and can be built either by parse, from JSON with the inherited Gson, or
 * directly with a time and a tag.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class TimeBean extends NetResult{
	private String time;
	public static TimeBean parse(String json) throws AppException {
		TimeBean res = new TimeBean();
		try {
			res = gson.fromJson(json, TimeBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}
	
	/**
	 * Declaring the two-argument constructor removes Java's default one, so this empty constructor
	 * is what parse's new TimeBean() relies on.
	 */
	public TimeBean(){
		
	}
	
	/**
	 * The tag is stored in the itemViewType field inherited from NetResult.
	 */
	public TimeBean(String time, int tag) {
		super();
		this.time = time;
		this.itemViewType = tag;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	

}
