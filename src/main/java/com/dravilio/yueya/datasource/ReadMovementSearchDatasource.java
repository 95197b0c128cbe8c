/*
 * Loads one page of activities that match a search key. It passes the page number, the key and the
 * location held in ac to getActivitys, and tags each returned item with view type 0. A page of
 * fewer than 20 items clears hasMore; a fuller page sets it and records the page number.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.ActivityBean;
import com.dravilio.yueya.bean.ActivityItem;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class ReadMovementSearchDatasource extends BaseListDataSource<NetResult> {
	/**
	 * Starts empty, so a load before setKey sends an empty search key.
	 */
	String key="";

	public ReadMovementSearchDatasource(Context context) {
		super(context);
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	protected ArrayList<NetResult> load(int page) throws Exception {
		ArrayList<NetResult> morelist = new ArrayList<NetResult>();
		ActivityBean item = AppUtil.getYueyaApiClient(ac).getActivitys("" + page, key, "", "", "", "",ac.lon,ac.lat);
		if (item.isOK()) {
			for (ActivityItem activities : item.getContent()) {
				activities.setItemViewType(0);
				morelist.add(activities);
			}
			if (item.getContent() != null && item.getContent().size()<20) {
				hasMore = false;
			}else{
				hasMore = true;
				this.page = page;
			}
		}else{
			ac.handleErrorCode(context, item.error_code);
		}
		return morelist;
	}

}
