/*
 * Lists MyCollectsBean.Content items with InformationItemTpl. The data source is built from the
 * type string passed in the fragment arguments. The empty view gets a button that opens
 * ReadInfomationActivity, and the list reloads on every resume.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.datasource.InformationDatasource;
import com.dravilio.yueya.itemview.InformationItemTpl;
import com.dravilio.yueya.ui.main.ReadInfomationActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class InformationFragment extends BaseListFragment<MyCollectsBean.Content> {
    String type;
    InformationDatasource informationDatasource;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, because a null getArguments()
        // throws here. A missing type key yields null, which is passed to the data source as is.
        type=getArguments().getString("type");
        informationDatasource = new InformationDatasource(_activity,type);
        // The data source exists before super.onCreate, so getDataSource already has it if the
        // base class asks during onCreate.
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listViewHelper.loadViewFactory.config(true, "还没有收藏的资讯哦");
        listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jump(_activity, ReadInfomationActivity.class);
            }
        }, "现在去添加");
        return view;
    }

    @Override
    protected IDataSource<ArrayList<MyCollectsBean.Content>> getDataSource() {
        return informationDatasource;
    }

    @Override
    public void onResume() {
        super.onResume();
        listViewHelper.refresh();
    }

    @Override
    protected Class getTemplateClass() {
        return InformationItemTpl.class;
    }
}
