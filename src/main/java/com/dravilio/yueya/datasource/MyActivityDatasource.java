/*
 * Loads pages of activities from getMyActivities, sending the page, the fixed Constant.SIZE and
 * the location held in ac.lat and ac.lon. Entries are returned as they come. A page with fewer
 * than Constant.SIZECOUNT entries ends paging, and a response that is not OK is passed to
 * ac.handleErrorCode with an empty list returned.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyActivityBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class MyActivityDatasource extends BaseListDataSource<MyActivityBean.ContentActivity> {

    public MyActivityDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<MyActivityBean.ContentActivity> load(int page) throws Exception {
        ArrayList<MyActivityBean.ContentActivity> morelist = new ArrayList<>();
        // The coordinates are read from ac at each call, so if they change, successive pages are
        // requested with different values.
        MyActivityBean myActivities = AppUtil.getYueyaApiClient(ac).getMyActivities(page + "", Constant.SIZE,  ac.lat, ac.lon);
        if (myActivities.isOK()) {
            if (myActivities != null) {
                morelist.addAll(myActivities.getContent());
                if (null == myActivities.getContent() || myActivities.getContent().size() == 0 || myActivities.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            }
        } else {
            ac.handleErrorCode(context, myActivities.error_code);
        }
        return morelist;
    }
}
