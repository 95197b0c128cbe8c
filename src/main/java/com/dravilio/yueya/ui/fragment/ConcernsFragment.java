/*
 * Shows MyPosterSubscribesBean.Content rows with ConcernsTpl. They are loaded by a
 * ConcernsDataSource that onCreate creates once and keeps in a field.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyPosterSubscribesBean;
import com.dravilio.yueya.datasource.ConcernsDataSource;
import com.dravilio.yueya.itemview.ConcernsTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class ConcernsFragment extends BaseListFragment<MyPosterSubscribesBean.Content> {

    @Override
    protected IDataSource<ArrayList<MyPosterSubscribesBean.Content>> getDataSource() {
        // Returns the instance built in onCreate rather than a new one, so it is null if requested
        // before onCreate has run.
        return concernsDatasource;
    }

    ConcernsDataSource concernsDatasource;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set if the base class requests
        // the data source during its own onCreate.
        concernsDatasource = new ConcernsDataSource(_activity);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Class getTemplateClass() {
        return ConcernsTpl.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        listViewHelper.loadViewFactory.config(true,"还没有关注的好友哦");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
