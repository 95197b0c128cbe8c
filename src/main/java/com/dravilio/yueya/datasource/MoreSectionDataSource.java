/*
 * Loads pages of topics from getTopic, filtered by keywords, parent type, type and a hot flag.
 * Callers set the filters through the setters. load reads all four fields on every call, so a
 * change takes effect on the next page requested. Paging stops on a null, empty or short page of
 * fewer than 20 topics.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.TopicBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class MoreSectionDataSource extends BaseListDataSource {


    /**
     * These filter fields are sent unchanged to getTopic; any left unset are passed as null.
     */
    String keywords;

    String parent_type_id;

    String type_id;

    String is_hot;

    public MoreSectionDataSource(Context context) {
        super(context);
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getParent_type_id() {
        return parent_type_id;
    }

    public void setParent_type_id(String parent_type_id) {
        this.parent_type_id = parent_type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();
        // The page number is sent as a string, so page 3 becomes "3".
        TopicBean topicBean = AppUtil.getYueyaApiClient(ac).getTopic(keywords, parent_type_id, type_id, is_hot, page + "");
        if (topicBean.isOK() && topicBean != null) {
            morelist.addAll(topicBean.getContent());
            // Example: 20 topics records page and keeps hasMore true, while 12 topics or an empty
            // list clears it. A response that is not OK leaves both fields as they were.
            if (null == topicBean.getContent() || topicBean.getContent().size() == 0 || topicBean.getContent().size() < 20) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        }
        return morelist;
    }
}
