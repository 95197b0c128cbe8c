/*
 * Lists topic updates from a TopicUpdateDataSource, with each row drawn by TopicUpdateTpl, using
 * the untyped base list fragment.
 */
package com.dravilio.yueya.ui.fragment;

import com.dravilio.yueya.datasource.TopicUpdateDataSource;
import com.dravilio.yueya.itemview.TopicUpdateTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class TopicUpdateFragment extends BaseListFragment {


    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new TopicUpdateDataSource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return TopicUpdateTpl.class;
    }

    /**
     * Empty overrides without super, so the base class's end-of-refresh and end-of-load-more
     * handling does not run here.
     */
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

}
