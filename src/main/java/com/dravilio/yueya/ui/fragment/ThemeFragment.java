/*
 * Lists the topics the user has subscribed to, each row drawn by ThemeItemTpl. When the list is
 * empty it shows a message with a button that opens ThemesCircleActivity1 to follow topics. The
 * list reloads every time the fragment resumes, so subscriptions changed elsewhere show up on
 * return.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyTopicSubscribesBean;
import com.dravilio.yueya.datasource.ThemeDatasource;
import com.dravilio.yueya.itemview.ThemeItemTpl;
import com.dravilio.yueya.ui.communication_circle.ThemesCircleActivity1;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class ThemeFragment extends BaseListFragment<MyTopicSubscribesBean.Content> {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Passing true here goes with the button listener set below; the text says no topics are
        // followed yet.
        listViewHelper.loadViewFactory.config(true,"还没有关注的主题哦");
        listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.jump(_activity, ThemesCircleActivity1.class);
            }
        },"马上关注");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so returning from the follow screen shows
        // new subscriptions.
        listViewHelper.refresh();
    }

    @Override
    protected IDataSource<ArrayList<MyTopicSubscribesBean.Content>> getDataSource() {
        // Each call builds a new ThemeDatasource rather than keeping one in a field.
        return new ThemeDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ThemeItemTpl.class;
    }


}
