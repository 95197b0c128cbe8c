/*
 * Loads the public growth records one page at a time. load calls getGrowRecords with the page
 * number as a string, copies the entries it gets, and ends paging on a missing or short page. When
 * the request fails, the error code is passed to the app's handler.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.GrowRecordBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 成长记录（所有人公开的记录），行由GrowUpItemTpl显示
 */
public class GrowUpDatasource extends BaseListDataSource<NetResult> {

    public GrowUpDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        GrowRecordBean item = AppUtil.getYueyaApiClient(ac).getGrowRecords(page + "");
        if (item.isOK()) {
            if (item.getContent() != null) morelist.addAll(item.getContent());
            // A null list counts as the last page just like a short one. For example, SIZECOUNT -
            // 1 rows or no list at all both set hasMore false.
            if (item.getContent() == null || item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                // The stored page advances only after a full page, so the next load asks for the
                // following one.
                this.page = page;
                hasMore = true;
            }
        } else {
            ac.handleErrorCode(context, item.error_code);
        }
        return morelist;
    }
}
