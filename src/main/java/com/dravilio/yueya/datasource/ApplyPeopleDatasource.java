/*
 * Loads one page of users for an activity id and reports whether another page exists. The
 * one-argument constructor leaves activity_id null, and there is no setter, so such a source sends
 * null as the id.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.ActivityUserBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 活动人员列表数据源
 */
public class ApplyPeopleDatasource extends BaseListDataSource<ActivityUserBean.User> {
    private String activity_id;

    public ApplyPeopleDatasource(Context context) {
        super(context);
    }

    public ApplyPeopleDatasource(Context context, String activity_id) {
        super(context);
        this.activity_id = activity_id;
        // Prints the id to standard output when built and again on each load.
        System.out.println("----activity_id4-----" + activity_id);
    }

    @Override
    protected ArrayList<ActivityUserBean.User> load(int page) throws Exception {
        ArrayList<ActivityUserBean.User> morelist = new ArrayList<ActivityUserBean.User>();
        System.out.println("----activity_id5-----" + activity_id);
        ActivityUserBean userBean = AppUtil.getYueyaApiClient(ac).getActivityUsers(activity_id, page + "");
        if (userBean.isOK()) {
            morelist.addAll(userBean.getContent());
            // A page shorter than Constant.SIZECOUNT ends paging; otherwise page is kept so the
            // next load continues from it.
            if (userBean.getContent() != null && userBean.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        } else {
            // On failure the error code is passed on and the empty list is returned.
            ac.handleErrorCode(context, userBean.error_code);
        }

        return morelist;
    }

}
