/*
 * Shows MyPosterFansBean.Content rows with FriendTpl, fed by a FriendDatasource that onCreate
 * creates and getDataSource returns. The empty-view text is set after the base view is built.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyPosterFansBean;
import com.dravilio.yueya.datasource.FriendDatasource;
import com.dravilio.yueya.itemview.FriendTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class FriendFragment extends BaseListFragment<MyPosterFansBean.Content> {

    @Override
    protected IDataSource<ArrayList<MyPosterFansBean.Content>> getDataSource() {
        return friendDatasource;
    }

    FriendDatasource friendDatasource;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getDataSource returns this field, so it is assigned before super.onCreate in case the
        // base class asks for the source there. Any call before onCreate gets null.
        friendDatasource = new FriendDatasource(_activity);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Class getTemplateClass() {
        return FriendTpl.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        listViewHelper.loadViewFactory.config(true,"还没有粉丝关注你哦");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
