/*
 * Loads a video series for video_id in one request. The series content itself becomes a header row
 * of view type 1, followed by its child videos. The page number is not sent. hasMore is cleared
 * only on success; on failure the error code goes to ac.handleErrorCode and the list comes back
 * empty.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.VideoSeriesDetailBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class VideoChairSeriseDatasource extends BaseListDataSource<NetResult> {
    String video_id;

    public VideoChairSeriseDatasource(Context context, String video_id) {
        super(context);
        this.video_id = video_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();

        VideoSeriesDetailBean item = AppUtil.getYueyaApiClient(ac).getVideoSeriesDetail(video_id);
        if (item.isOK()) {
            VideoSeriesDetailBean.Content headItem = item.getContent();
            headItem.setItemViewType(1);
            morelist.add(headItem);
            morelist.addAll(item.getContent().getVideo_children());
            hasMore = false;
        } else {
            ac.handleErrorCode(context, item.error_code);
        }
        return morelist;
    }

}
