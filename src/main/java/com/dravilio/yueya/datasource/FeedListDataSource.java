/*
 * Loads one page of the user's submitted feedback through getMyAdvices and sets paging state from
 * the count returned.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyAdvicesBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 意见反馈数据源
 */
public class FeedListDataSource extends BaseListDataSource {

    public FeedListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<MyAdvicesBean.Content> model = new ArrayList<MyAdvicesBean.Content>();
        MyAdvicesBean bean = AppUtil.getYueyaApiClient(ac).getMyAdvices("" + page);
        // A null response gives back an empty list and leaves paging unchanged; a non-OK one also
        // reports its error code through handleErrorCode.
        if (bean != null) {
            if (bean.isOK()) {
                model.addAll(bean.getContent());
                // 15 or more entries keeps paging. Fewer than 15 ends it.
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
