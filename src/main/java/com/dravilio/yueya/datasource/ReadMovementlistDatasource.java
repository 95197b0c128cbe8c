/*
 * Loads one page of activities filtered by four optional strings: area, time, status and
 * isMinDistance. Callers set them through the setters before a load. Each one starts null and is
 * passed unchanged to getActivitys, together with an empty key and the location from ac. Returned
 * items get view type 0. An error result is handed to ac.handleErrorCode and yields an empty list.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.ActivityBean;
import com.dravilio.yueya.bean.ActivityItem;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class ReadMovementlistDatasource extends BaseListDataSource<NetResult> {

	private String area = null;
	private String time = null;
	private String status = null;
	private String isMinDistance = null;

	public ReadMovementlistDatasource(Context context) {
		super(context);
	}

	@Override
	protected ArrayList<NetResult> load(int page) throws Exception {
		ArrayList<NetResult> morelist = new ArrayList<NetResult>();
		ActivityBean item = AppUtil.getYueyaApiClient(ac).getActivitys(""
				+ page, "", isMinDistance, area, time, status,ac.lon,ac.lat);
		if (item.isOK()) {
			for (ActivityItem activities : item.getContent()) {
				activities.setItemViewType(0);
				morelist.add(activities);
			}
			// The combined test ends paging only on an empty page, since size 0 is always below
			// 15. Any non-empty page, even one of 3 items, sets hasMore and records the page
			// number.
			if (item.getContent().size() == 0 && item.getContent().size() < 15) {
				hasMore = false;
			} else {
				hasMore = true;
				this.page = page;
			}
		} else {
			ac.handleErrorCode(context, item.error_code);
		}
		return morelist;
	}

	public String getIsMinDistance() {
		return isMinDistance;
	}

	public void setIsMinDistance(String isMinDistance) {
		this.isMinDistance = isMinDistance;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
