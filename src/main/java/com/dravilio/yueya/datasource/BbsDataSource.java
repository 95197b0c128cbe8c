/*
 * Loads one page of post replies, with no filter but the page number, and sets paging state from
 * the size of the result.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.PostRepliesBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 评论论坛的数据源
 */
public class BbsDataSource extends BaseListDataSource {

    public BbsDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<PostRepliesBean.Content> model = new ArrayList<PostRepliesBean.Content>();
        PostRepliesBean bean = AppUtil.getYueyaApiClient(ac).getPostReplies("" + page);
        // A null response returns an empty list with hasMore and page untouched; a non-OK one also
        // hands its error code to handleErrorCode.
        if (bean != null) {
            if (bean.isOK()) {
                model.addAll(bean.getContent());
                // 15 or more replies keeps paging. Fewer than 15 ends it.
                if(bean.getContent().size()!=0&&bean.getContent().size()>=Constant.SIZECOUNT){
                    this.page = page;
                    hasMore = true;
                }else {
                    hasMore = false;
                }
            } else {
                ac.handleErrorCode(context, bean.error_code);
            }
        }
        return model;
    }

}
