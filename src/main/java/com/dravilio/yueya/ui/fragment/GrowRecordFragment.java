/*
 * Shows NetResult items with GrowUpItemTpl from a new GrowUpDatasource. On resume it reloads only
 * when the ischange flag on ac is set.
 */
package com.dravilio.yueya.ui.fragment;

import com.dravilio.yueya.datasource.GrowUpDatasource;
import com.dravilio.yueya.itemview.GrowUpItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 作用:成长记录
 */
public class GrowRecordFragment extends BaseListFragment{
    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return new GrowUpDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return GrowUpItemTpl.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before refreshing also hides the change from
        // CircleMyAttentionFragment, which checks the same flag.
        if(ac.ischange){
             ac.ischange = false;
             listViewHelper.refresh();
        }
    }
}
