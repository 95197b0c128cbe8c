/*
 * Loads subscribed topics one page at a time through getMyTopicSubscribes, passing the page number
 * as a string. The page number is stored before the request, so it advances even when the request
 * fails or returns nothing.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyTopicSubscribesBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class ThemeDatasource extends BaseListDataSource<MyTopicSubscribesBean.Content> {


    public ThemeDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<MyTopicSubscribesBean.Content> load(int page) throws Exception {
        ArrayList<MyTopicSubscribesBean.Content> morelist = new ArrayList<MyTopicSubscribesBean.Content>();
        this.page = page;
        MyTopicSubscribesBean item = AppUtil.getYueyaApiClient(ac).getMyTopicSubscribes(page + "");
        // A null response adds nothing and skips the error handler, and the hasMore expression
        // below also treats it as the end of paging.
        if (item != null) {
            if (item.isOK()) {
                morelist.addAll(item.getContent());
            } else {
                ac.handleErrorCode(context, item.error_code);
            }
        }
        // 15 or more topics keeps paging. Fewer than 15, or a failed load, ends it.
        hasMore = item != null && item.isOK() && item.getContent().size() >= Constant.SIZECOUNT;
        return morelist;
    }

}
