/*
 * Loads one page of the posters the user subscribes to, and continues paging only when that page
 * holds exactly Constant.SIZECOUNT entries.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyPosterSubscribesBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 获取我的关注数据源
 */
public class ConcernsDataSource extends BaseListDataSource {

    public ConcernsDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        MyPosterSubscribesBean bean = AppUtil.getYueyaApiClient(ac).getMyPosterSubscribes("" + page);

        // A null or non-OK response returns an empty list, keeps the paging state, and makes no
        // handleErrorCode call.
        if (bean != null) {
            if (bean.isOK()) {
                morelist.addAll(bean.getContent());
                // Equality, not at-least: a page of any other size, larger or smaller, ends
                // paging.
                if (bean.getContent().size() == Constant.SIZECOUNT) {
                    hasMore = true;
                    this.page = page;
                } else {
                    hasMore = false;
                }

            }
        }

        return morelist;
    }

}
