/*
 * Loads one page of the user's fans and keeps paging only when the page holds exactly
 * Constant.SIZECOUNT entries.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyPosterFansBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 粉丝列表数据源
 */
public class FriendDatasource extends BaseListDataSource<MyPosterFansBean.Content> {

    public FriendDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<MyPosterFansBean.Content> load(int page) throws Exception {
        ArrayList<MyPosterFansBean.Content> morelist = new ArrayList<MyPosterFansBean.Content>();
        MyPosterFansBean bean = AppUtil.getYueyaApiClient(ac).getPosterFans("" + page);

        // A null or non-OK response returns an empty list with paging state unchanged and no
        // handleErrorCode call.
        if (bean != null) {
            if (bean.isOK()) {
                morelist.addAll(bean.getContent());
                // Only an exact match continues; a shorter or longer page ends paging.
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
