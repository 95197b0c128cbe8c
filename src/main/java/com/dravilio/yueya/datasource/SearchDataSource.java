/*
 * Returns a fixed list of empty placeholder rows: one of view type 0, one of view type 1, then
 * three of view type 2, five NetResult objects in all. The page number is ignored, no request is
 * made, and hasMore is not touched here.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class SearchDataSource extends BaseListDataSource {
    public SearchDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        NetResult title1 = new NetResult();
        title1.setItemViewType(0);
        morelist.add(title1);
        NetResult title2 = new NetResult();
        title2.setItemViewType(1);
        morelist.add(title2);
        for (int i = 0; i < 3; i++) {
            NetResult netResult = new NetResult();
            netResult.setItemViewType(2);
            morelist.add(netResult);
        }
        return morelist;
    }
}
