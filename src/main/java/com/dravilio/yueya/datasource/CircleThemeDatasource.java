/*
 * Loads one page of topics filtered by keywords, parent type id, type id and a hot-search flag.
 * All four are set through setters before load and passed to getTopic exactly as held, null
 * included. Paging continues only on pages of 20 or more.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.TopicBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/*
 * 圈子辩论和话题列表数据源
 */
public class CircleThemeDatasource extends BaseListDataSource<NetResult> {


    /**
     * 关键字搜索(非热门搜索)
     */
    String keywords;
    /**
     * 父类id
     */
    String parent_type_id;
    /**
     * 话题类型id
     */
    String type_id;
    /**
     * 是否是热门搜索
     */
    String is_hot;

    public CircleThemeDatasource(Context context) {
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
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();

        TopicBean topicBean = AppUtil.getYueyaApiClient(ac).getTopic(keywords, parent_type_id, type_id, is_hot, "" + page);

        // A non-OK result returns an empty list without calling handleErrorCode, leaving hasMore
        // and page as before.
        if (topicBean.isOK()) {
            if (topicBean != null) {

                morelist.addAll(topicBean.getContent());

                // The size()==0 test is already covered by the size()<20 test: 0 or 19 topics end
                // paging, 20 continue it.
                if(topicBean.getContent().size()==0||topicBean.getContent().size()<20){
                    hasMore = false;
                }else {
                    this.page = page;
                    hasMore = true;
                }


            }
        }
        return morelist;
    }

}
