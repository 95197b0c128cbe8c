/*
 * Loads one page of the user's collected items of a given type and keeps paging only when a page
 * holds exactly 20 entries. The one-argument constructor leaves type null, and that null is what
 * getMyCollects receives.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 获取我的收藏数据源
 */
public class BooksDatasource extends BaseListDataSource<MyCollectsBean.Content> {
    String type;
    public BooksDatasource(Context context) {
        super(context);
    }

    public BooksDatasource(Context context,String type){
        super(context);
        this.type = type;
    }

    @Override
    protected ArrayList<MyCollectsBean.Content> load(int page) throws Exception {

        ArrayList<MyCollectsBean.Content> morelist = new ArrayList<MyCollectsBean.Content>();

        MyCollectsBean myCollectsBean = AppUtil.getYueyaApiClient(ac).getMyCollects(type, "" + page);
            if (myCollectsBean.isOK()) {
            if (myCollectsBean != null) {
                morelist.addAll(myCollectsBean.getContent());
                // Only an exact count continues: 20 entries keep paging, while 19 or 21 both end
                // it.
                if(myCollectsBean.getContent().size()==20){
                    hasMore = true;
                    this.page = page;
                }else {
                    hasMore = false;
                }
                }
            } else {
                // A failed response hands its error code to handleErrorCode and yields an empty
                // list.
                ac.handleErrorCode(context, myCollectsBean.error_code);
            }

        return morelist;
    }

}
