/*
 * Fetches a fixed news list for the home screen in a single request and never pages.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.NewsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 主页首页列表
 */
public class HomeInfomationDatasource extends BaseListDataSource<NetResult> {

    public HomeInfomationDatasource(Context context) {
        super(context);
        closeTip = true;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        closeTip = true;
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        // The arguments are fixed and page is not used, so every load sends the same request.
        NewsBean item = AppUtil.getYueyaApiClient(ac).getNews("1", "1", 3 + "");

        if (item.isOK()) {
            morelist.addAll(item.getContent());
        } else {
            ac.handleErrorCode(context, item.error_code);
        }
        // Cleared after both outcomes, so even a failed request ends paging.
        hasMore = false;
        return morelist;
    }

}
