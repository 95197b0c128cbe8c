/*
 * Pages through videos that match a search key via getvideos, the same call the plain video list
 * makes with an empty key.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.VideoBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class VideoChairlistSearchDatasource extends BaseListDataSource<NetResult> {
    public VideoChairlistSearchDatasource(Context context) {
        super(context);
    }

    /**
     * Starts empty, so a load before setKey sends an empty search.
     */
    String key = "";

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        VideoBean videoBean = AppUtil.getYueyaApiClient(ac).getvideos(key, page + "");
        if (videoBean != null) {
            if (videoBean.isOK()) {
                morelist.addAll(videoBean.getContent());
                // A page with fewer than Constant.SIZECOUNT videos ends paging, and a full page
                // keeps hasMore true and records the page. A null response changes neither the
                // list nor hasMore.
                if (videoBean.getContent() != null && videoBean.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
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
