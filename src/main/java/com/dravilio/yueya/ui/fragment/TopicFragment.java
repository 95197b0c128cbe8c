/*
 * Lists the user's collected topics through InformationDatasource, filtered by the "type"
 * argument, with each row drawn by TopicItemTpl. An empty list shows a message that no topics are
 * collected, and the list reloads on every resume.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.datasource.InformationDatasource;
import com.dravilio.yueya.itemview.TopicItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class TopicFragment extends BaseListFragment<MyCollectsBean.Content> {

    InformationDatasource informationDatasource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Taken from the arguments before super.onCreate so the datasource is ready for the base
        // setup; the bundle must be present.
        type = getArguments().getString("type");
        informationDatasource = new InformationDatasource(_activity, type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unlike the theme and video lists, passes false and sets no button listener.
        listViewHelper.loadViewFactory.config(false,"还没有收藏的话题哦");
        return view;
    }

    String type;

    @Override
    protected IDataSource<ArrayList<MyCollectsBean.Content>> getDataSource() {
        return informationDatasource;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so uncollected items drop out when the user comes back.
        listViewHelper.refresh();
    }

    @Override
    protected Class getTemplateClass() {
        return TopicItemTpl.class;
    }
}
