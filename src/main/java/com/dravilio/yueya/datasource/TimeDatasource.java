/*
 * Serves the TimeBean values handed in through setTimes instead of fetching anything. It returns
 * all of them as a single page, whatever the page number.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.TimeBean;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class TimeDatasource extends BaseListDataSource<NetResult> {

    String type;
    List<TimeBean> times;

    public TimeDatasource(Context context) {
        super(context);
    }

    public void setTimes(List<TimeBean> times) {
        this.times = times;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        // Without a prior setTimes call, the list comes back empty.
        if (times != null) {
            morelist.addAll(times);
        }
        hasMore = false;
        return morelist;
    }

}
