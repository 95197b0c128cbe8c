/*
 * Fetches every subscribable topic in a single request and returns the whole result as one page.
 * The page argument is never sent to the server.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.SubTopicBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class SubscribeTopicsDatasource extends BaseListDataSource<SubTopicBean.ContentSub> {

    public SubscribeTopicsDatasource(Context context) {
        super(context);
        // Set in the constructor, so it is already in place before the first load.
        closeTip = true;
    }

    @Override
    protected ArrayList<SubTopicBean.ContentSub> load(int page) throws Exception {
        ArrayList<SubTopicBean.ContentSub> morelist = new ArrayList<SubTopicBean.ContentSub>();
        SubTopicBean topicBean = AppUtil.getYueyaApiClient(ac).getAllSubscribeTopics();
        if (topicBean.isOK()) {
            if (topicBean != null) {
                morelist.addAll(topicBean.getContent());
            }
        } else {
            ac.handleErrorCode(context, topicBean.error_code);
        }
        // Cleared whether the request succeeded or failed, so one load always makes up the whole
        // list.
        hasMore = false;
        return morelist;
    }

}
