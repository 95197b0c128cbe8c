/*
 * Lists MyRepliesBean.ContentMyReplies rows drawn by CircleReplyMeTpl and loaded by a new
 * CircleReplyMeDatasource for each getDataSource call. After the base view is built, the
 * empty-view text is set and the divider drawable is removed. A 12 dp gap is kept between rows.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyRepliesBean;
import com.dravilio.yueya.datasource.CircleReplyMeDatasource;
import com.dravilio.yueya.itemview.CircleReplyMeTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;

public class CircleReplyMeFragment extends BaseListFragment<MyRepliesBean.ContentMyReplies> {

    @Override
    protected IDataSource<ArrayList<MyRepliesBean.ContentMyReplies>> getDataSource() {
        return new CircleReplyMeDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return CircleReplyMeTpl.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        listViewHelper.loadViewFactory.config(false,"还没有回复过您的消息");
        // In ListView, clearing the divider drawable resets the divider height to zero, so the
        // height must be set after this line, not before.
        listViewHelper.getListView().setDivider(null);
        listViewHelper.getListView().setDividerHeight(ScreenUtils.dpToPxInt(_activity,12));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
