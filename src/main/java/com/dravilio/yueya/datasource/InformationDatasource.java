/*
 * Loads the collection entries that getMyCollects returns for the stored type and hands them back
 * as list rows. load copies the page content and then sets the inherited hasMore and page fields.
 * Exactly 20 entries means another page may follow, so the page number is recorded; any other
 * count ends paging.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class InformationDatasource extends BaseListDataSource<MyCollectsBean.Content> {

    /**
     * Type filter passed to getMyCollects; it stays null when the one-argument constructor is
     * used.
     */
    private String type;

    public InformationDatasource(Context context) {
        super(context);
    }

    public InformationDatasource(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected ArrayList<MyCollectsBean.Content> load(int page) throws Exception {
        ArrayList<MyCollectsBean.Content> morelist = new ArrayList<>();
        System.out.println("请求类型type=" + type);
        MyCollectsBean myCollectsBean = AppUtil.getYueyaApiClient(ac).getMyCollects(type, page + "");
        if (myCollectsBean.isOK() && myCollectsBean != null) {
            morelist.addAll(myCollectsBean.getContent());
            // Example: 20 entries keeps hasMore true and stores page. 19 or 0 entries clears
            // hasMore and leaves page at its previous value.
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
