/*
 * Pages through collected items from getMyCollects for the given type, sending the page number as
 * a string.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class VideoDatasource extends BaseListDataSource<MyCollectsBean.Content> {


    /**
     * Null when the one-argument constructor is used, and then passed to getMyCollects as null.
     */
    String type;

    public VideoDatasource(Context context) {
        super(context);
    }

    public VideoDatasource(Context context, String type) {
        super(context);
        this.type=type;
    }

    @Override
    protected ArrayList<MyCollectsBean.Content> load(int page) throws Exception {

        ArrayList<MyCollectsBean.Content> morelist = new ArrayList<MyCollectsBean.Content>();

        MyCollectsBean item = AppUtil.getYueyaApiClient(ac).getMyCollects(type, page + "");
        if(item.isOK() &&item != null) {
            morelist.addAll(item.getContent());
            // Paging continues only when exactly 20 items arrive, so 19 ends it, as would 21. A
            // failed response leaves hasMore as it was.
            if (item.getContent().size() == 20) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        }

        return morelist;
    }

}
