/*
 * Loads my reservations one page at a time. load calls getMyReservations with the page number as a
 * string, appends any entries, and treats a missing or short list as the end. When the request
 * fails, the error code is passed to the app's handler and an empty list is returned.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyReservationsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 我的阅读包：我的预约列表，行由MyYueyaPageTpl显示
 */
public class MyYueYaPageDatasource extends BaseListDataSource<NetResult> {

    public MyYueYaPageDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        MyReservationsBean item = AppUtil.getYueyaApiClient(ac).getMyReservations(page + "");
        if (item.isOK()) {
            if (item.getContent() != null) {
                morelist.addAll(item.getContent());
            }
            // A null list and a list shorter than SIZECOUNT both end paging, so the helper stops
            // asking for more pages.
            if (item.getContent() == null || item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                // Only a full page updates page and keeps hasMore true.
                this.page = page;
                hasMore = true;
            }
        } else {
            // page and hasMore keep their previous values on failure.
            ac.handleErrorCode(context, item.error_code);
        }
        return morelist;
    }
}
