/*
 * Builds the video list. Page 1 first fetches the video index and adds one VideoChairLsitItem of
 * view type 1 holding its banners. Every page then appends that page's videos from getvideos with
 * an empty keyword. Fewer than Constant.SIZECOUNT videos ends paging.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.VideoBean;
import com.dravilio.yueya.bean.VideoIndexBean;
import com.dravilio.yueya.itemview.VideoChairLsitItem;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class VideoChairlistDatasource extends BaseListDataSource<NetResult> {

	public VideoChairlistDatasource(Context context) {
		super(context);
	}

	@Override
	protected ArrayList<NetResult> load(int page) throws Exception {
		ArrayList<NetResult> morelist = new ArrayList<NetResult>();
		if (page==1) {
			VideoIndexBean indexBean=AppUtil.getYueyaApiClient(ac).getVideoIndex();
			if (indexBean!=null) {
				if (indexBean.isOK()) {
					VideoChairLsitItem videoChairLsitItem=new VideoChairLsitItem();
					videoChairLsitItem.setItemViewType(1);
					// banners gets a new list filled from the index, so the row holds its own list
					// object rather than the bean's.
					videoChairLsitItem.banners=new ArrayList<>();
					videoChairLsitItem.banners.addAll(indexBean.getContent().getBanners());
					morelist.add(videoChairLsitItem);
				}else{
					// A failed index fetch stops page 1 before the videos are requested, while a
					// null index only skips the banner row.
					ac.handleErrorCode(context, indexBean.error_code);
					return morelist;
				}
			}
		}
		VideoBean videoBean=AppUtil.getYueyaApiClient(ac).getvideos("", page+"");
		if (videoBean != null) {
			if (videoBean.isOK()) {
				morelist.addAll(videoBean.getContent());
				if (videoBean.getContent()!=null&&videoBean.getContent().size()<Constant.SIZECOUNT) {
					hasMore = false;
				}else{
					hasMore = true;
					this.page = page;
				}
			} else {
				ac.handleErrorCode(context, videoBean.error_code);
			}
		}
		return morelist;
	}
}
