/*
 * Fetches all topic types in one request and wraps each Content as a MultiItemBean of view type 0.
 * The page argument does not reach the request, and paging always ends after one load.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.MultiItemBean;
import com.dravilio.yueya.bean.TopicTypeBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class ChhoseTypesDataSource extends BaseListDataSource {

    public ChhoseTypesDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        // page is stored before the request, whatever its outcome.
        this.page = page;

        ArrayList<MultiItemBean> morelist = new ArrayList<MultiItemBean>();


        TopicTypeBean bean = AppUtil.getYueyaApiClient(ac).getTopicType();
        // A null or non-OK response yields an empty list without calling handleErrorCode.
        if (bean != null) {
            if (bean.isOK()) {
                for (TopicTypeBean.Content content : bean.getContent()) {
                    MultiItemBean item = new MultiItemBean();
                    item.setItemViewType(0);
                    item.content = content;
                    morelist.add(item);
                }
            }
        }

        hasMore = false;
        return morelist;
    }
}
