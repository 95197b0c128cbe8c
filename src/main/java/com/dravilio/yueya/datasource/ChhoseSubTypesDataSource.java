/*
 * Wraps a list of sub types supplied by the caller into MultiItemBean entries with no network
 * call, so the whole list arrives as a single page.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.MultiItemBean;
import com.dravilio.yueya.bean.TopicTypeBean;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListDataSource;

public class ChhoseSubTypesDataSource extends BaseListDataSource {

    private List<TopicTypeBean.SubType> subTypes = new ArrayList<>();

    public ChhoseSubTypesDataSource(Context context , List<TopicTypeBean.SubType> subTypes) {
        super(context);
        // The caller's list is kept by reference, so changes made to it before load show up in the
        // result.
        this.subTypes = subTypes;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<MultiItemBean> morelist = new ArrayList<MultiItemBean>();

        for (TopicTypeBean.SubType bean:subTypes){
            MultiItemBean item = new MultiItemBean();
            item.subType = bean;
            morelist.add(item);
        }

        // Every call returns the whole list and ends paging, whatever page was asked for.
        hasMore = false;
        return morelist;
    }
}
