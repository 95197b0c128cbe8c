/*
 * Loads collection entries for a stored type through getMyCollects, the same request
 * InformationDatasource makes. Exactly 20 entries on a page keeps hasMore true and records the
 * page; any other count, including 0, ends paging.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class RadioDatasource extends BaseListDataSource<MyCollectsBean.Content> {

    /**
     * Null when the one-argument constructor is used, and sent to getMyCollects as is.
     */
    String type;

    public RadioDatasource(Context context) {
        super(context);
    }

    public RadioDatasource(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected ArrayList<MyCollectsBean.Content> load(int page) throws Exception {
        ArrayList<MyCollectsBean.Content> morelist = new ArrayList<>();
        MyCollectsBean myCollectsBean = AppUtil.getYueyaApiClient(ac).getMyCollects(type, page + "");
        if (myCollectsBean.isOK() && myCollectsBean != null) {
            morelist.addAll(myCollectsBean.getContent());
            if (myCollectsBean.getContent().size() == 20) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        }
        return morelist;
    }
}
