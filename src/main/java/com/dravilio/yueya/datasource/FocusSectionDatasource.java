/*
 * Loads one page of topics the current user subscribes to and sets paging state from the page
 * size; an empty user_id skips the request.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyTopicSubscribesBean;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.StringUtils;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 我关注的话题列表
 */
public class FocusSectionDatasource extends BaseListDataSource {

    public FocusSectionDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        // With an empty user_id nothing is fetched, so the empty list is returned and hasMore and
        // page keep their values.
        if (StringUtils.isEmpty(ac.user_id)) {
        } else {
            MyTopicSubscribesBean bean = AppUtil.getYueyaApiClient(ac).getMyTopicSubscribes("" + page);
            if (bean != null) {
                if (bean.isOK()) {

                    morelist.addAll(bean.getContent());
                }
                // This test runs even when isOK is false, so paging is then decided from whatever
                // content that response carries.
                if(bean.getContent().size() !=0 && bean.getContent().size()>=Constant.SIZECOUNT){
                    this.page = page;
                    hasMore = true;
                }else{
                    hasMore = false;
                }
            }
        }

        return morelist;
    }

}
