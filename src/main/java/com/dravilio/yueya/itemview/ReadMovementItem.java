/*
 * Carries a row's banner list and one activity item as public fields, which list templates read
 * directly.
 */
package com.dravilio.yueya.itemview;

import com.dravilio.yueya.bean.ActivityIndexBean;
import com.dravilio.yueya.bean.ActivityItem;

import java.util.ArrayList;

import dravilio.baselib.bean.NetResult;

public class ReadMovementItem extends NetResult {
	public ArrayList<ActivityIndexBean.Banners> banners;
	public ActivityItem activities;
}
