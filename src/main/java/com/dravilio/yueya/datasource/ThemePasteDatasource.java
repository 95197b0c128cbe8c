/*
 * Builds a topic's post list. Each load fetches the topic detail for topic_id, then that topic's
 * posts for the given type and page. Page 1 starts with a header row of view type 0 holding the
 * topic content and a pinned row of view type 1 holding its top posts. These are followed by one
 * post row of view type 2 per post.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.PasteBean;
import com.dravilio.yueya.bean.TopicDetailBean;
import com.dravilio.yueya.itemview.ThemePasteItem;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class ThemePasteDatasource extends BaseListDataSource<ThemePasteItem> {
    /**
     * Both fields are sent with every request. With the one-argument constructor they stay null;
     * type can be set later, but topic_id has no setter.
     */
    String type;
    String topic_id;

    public ThemePasteDatasource(Context context) {
        super(context);
    }
    
    public ThemePasteDatasource(Context context,String topic_id,String type) {
        super(context);
        this.topic_id=topic_id;
        this.type=type;
    }
    
    /**
     * Only read inside load, so a new type takes effect on the next request.
     */
    public void setType(String type) {
        this.type = type;
    }


    @Override
    protected ArrayList<ThemePasteItem> load(int page) throws Exception {
        ArrayList<ThemePasteItem> morelist = new ArrayList<ThemePasteItem>();
        // The topic detail is fetched on every load (each post row carries its content), but the
        // header and pinned rows are added on the first page only.
        TopicDetailBean topicDetailBean=AppUtil.getYueyaApiClient(ac).getTopicDetail(topic_id);
        if (page==1&&topicDetailBean.isOK()&&topicDetailBean!=null) {
            ThemePasteItem topicItem=new ThemePasteItem();
            topicItem.setItemViewType(0);
            topicItem.contentTopic=topicDetailBean.getContent();
            morelist.add(topicItem);
            ThemePasteItem pinnedItem=new ThemePasteItem();
            pinnedItem.setItemViewType(1);
            // The top posts are cast to a raw ArrayList to fit the topPostses field.
            pinnedItem.topPostses= (ArrayList) topicDetailBean.getContent().getTop_posts();
            morelist.add(pinnedItem);
        }
        PasteBean item = AppUtil.getYueyaApiClient(ac).getTopicPaste(topic_id,type, page+"");
        if (item.isOK()) {
            ThemePasteItem postItem;
            for (PasteBean.ContentPaste mPost : item.getContent()) {
                postItem = new ThemePasteItem();
                postItem.setItemViewType(2);
                postItem.postDetail = mPost;
                postItem.contentTopic=topicDetailBean.getContent();
                morelist.add(postItem);
            }
            // Fewer than Constant.SIZECOUNT posts ends paging; a full page keeps hasMore true and
            // records the page.
            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                hasMore = true;
                this.page = page;
            }
        } else {
            // A failed post request ends paging without passing its error code to
            // ac.handleErrorCode.
            hasMore = false;
        }
        return morelist;
    }
}
