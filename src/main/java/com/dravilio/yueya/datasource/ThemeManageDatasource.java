/*
 * Pages through managed topics from getMyManageTopics, recording the requested page before the
 * call. A successful page with at least Constant.SIZECOUNT items keeps hasMore true; a shorter
 * page, or a null content list, clears it.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyManageTopicsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class ThemeManageDatasource extends BaseListDataSource<MyManageTopicsBean.Content> {


    public ThemeManageDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<MyManageTopicsBean.Content> load(int page) throws Exception {
        ArrayList<MyManageTopicsBean.Content> morelist = new ArrayList<MyManageTopicsBean.Content>();
        this.page = page;
        MyManageTopicsBean item = AppUtil.getYueyaApiClient(ac).getMyManageTopics(page + "");
        // On a null or failed response hasMore is not assigned, so it keeps the value set by the
        // previous successful load.
        if (item != null) {
            if (item.isOK()) {
                morelist.addAll(item.getContent());
                if (item.getContent() != null && item.getContent().size() >= Constant.SIZECOUNT) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                ac.handleErrorCode(context, item.error_code);
            }
        }
        return morelist;
    }

}
