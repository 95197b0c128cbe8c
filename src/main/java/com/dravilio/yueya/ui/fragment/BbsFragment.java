/*
 * Gives the base list fragment its two parts: BbsDataSource loads the rows and BbsTpl draws each
 * one.
 */
package com.dravilio.yueya.ui.fragment;

import com.dravilio.yueya.datasource.BbsDataSource;
import com.dravilio.yueya.itemview.BbsTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 消息管理的“话题”标签：别人对我帖子的回复
 */
public class BbsFragment extends BaseListFragment {

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new BbsDataSource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return BbsTpl.class;
    }
}
