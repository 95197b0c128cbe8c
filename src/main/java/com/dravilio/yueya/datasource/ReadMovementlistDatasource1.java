/*
 * Builds an unfiltered activity feed. For any page below 2 it first fetches the activity index and
 * adds one ReadMovementItem of view type 1 holding the index banners. It then appends that page's
 * activities from getActivitys, with every filter empty, each as view type 0. A failed index fetch
 * only drops the banner row; a failed activity fetch goes to ac.handleErrorCode.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.ActivityBean;
import com.dravilio.yueya.bean.ActivityIndexBean;
import com.dravilio.yueya.bean.ActivityItem;
import com.dravilio.yueya.itemview.ReadMovementItem;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class ReadMovementlistDatasource1 extends BaseListDataSource<NetResult> {

	public ReadMovementlistDatasource1(Context context) {
		super(context);
	}

	@Override
	protected ArrayList<NetResult> load(int page) throws Exception {
		ArrayList<NetResult> morelist = new ArrayList<NetResult>();
		if (page<2) {
			ActivityIndexBean indexBean=AppUtil.getYueyaApiClient(ac).getActivityIndex(ac.lon, ac.lat);
			if (indexBean.isOK()) {
				if (indexBean!=null) {
					ReadMovementItem movementItem=new ReadMovementItem();
					movementItem.setItemViewType(1);
					movementItem.banners=indexBean.getContent().getBanners();
					morelist.add(movementItem);
				}
			}
		}
		ActivityBean item = AppUtil.getYueyaApiClient(ac).getActivitys("" + page, "", "", "", "", "",ac.lon,ac.lat);
		if (item.isOK()) {
			for (ActivityItem activities : item.getContent()) {
				activities.setItemViewType(0);
				morelist.add(activities);
			}
			// Only an empty page clears hasMore. With 5 items, size == 0 is false, so hasMore
			// stays true and the page is recorded.
			if (item.getContent().size() == 0 && item.getContent().size()<20) {
				hasMore = false;
			} else {
				hasMore = true;
				this.page = page;
			}
		}else{
			ac.handleErrorCode(context, item.error_code);
		}

		return morelist;
	}
}
