/*
 * Loads one page of replies to the current user's posts, skipping the request entirely when
 * user_id is empty, and sets paging state from the page size.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyRepliesBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 论坛回复我的列表
 */
public class CircleReplyMeDatasource extends BaseListDataSource<MyRepliesBean.ContentMyReplies> {
    public CircleReplyMeDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<MyRepliesBean.ContentMyReplies> load(int page) throws Exception {
        ArrayList<MyRepliesBean.ContentMyReplies> morelist = new ArrayList<MyRepliesBean.ContentMyReplies>();
        // With an empty user_id an empty list is returned and hasMore and page stay as they were.
        if (ac.user_id.isEmpty()) {
            return morelist;
        } else {
            MyRepliesBean repliesBean = AppUtil.getYueyaApiClient(ac).getMyReplies("" + page);
            if (repliesBean.isOK()) {
                morelist.addAll(repliesBean.getContent());
                // Fewer than Constant.SIZECOUNT replies ends paging; a full page stores page for
                // the next request.
                if (repliesBean.getContent() != null && repliesBean.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            } else {
                ac.handleErrorCode(context, repliesBean.error_code);
            }

        }
        return morelist;
    }
}
