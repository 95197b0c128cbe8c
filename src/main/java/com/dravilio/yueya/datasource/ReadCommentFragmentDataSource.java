/*
 * Loads pages of comments for one activity id given at construction and returns them as raw list
 * rows. A null response returns an empty list and leaves hasMore and page unchanged. A response
 * that is not OK is passed to ac.handleErrorCode. Paging ends on a null, empty or short page.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.ActivityCommentBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class ReadCommentFragmentDataSource extends BaseListDataSource {

    private String activityId;

    public ReadCommentFragmentDataSource(Context context,String id) {
        super(context);
        this.activityId = id;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> model = new ArrayList<>();
        // The page number travels as a string, so page 2 is sent as "2".
        ActivityCommentBean bean = AppUtil.getYueyaApiClient(ac).getActivityComments(activityId, page + "");
        if (bean != null) {
            if (bean.isOK()) {
                model.addAll(bean.getContent());
                // Fewer than 15 comments ends paging. this.page advances only on a full page.
                if (null == bean.getContent() || bean.getContent().size() == 0 || bean.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            } else {
                ac.handleErrorCode(context, bean.error_code);
            }
        }
        return model;
    }
}
