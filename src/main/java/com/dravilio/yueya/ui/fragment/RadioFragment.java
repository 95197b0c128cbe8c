/*
 * Lists MyCollectsBean.Content items with RadioItemTpl from a RadioDatasource built from the type
 * argument. The empty view offers a button to HomeRadioActivity, and the list reloads on every
 * resume.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.datasource.RadioDatasource;
import com.dravilio.yueya.itemview.RadioItemTpl;
import com.dravilio.yueya.ui.radio.HomeRadioActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class RadioFragment extends BaseListFragment<MyCollectsBean.Content  > {
    String type;
    RadioDatasource radioDatasource;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires an arguments bundle; without one getArguments() returns null and this line
        // throws.
        type=getArguments().getString("type");
        radioDatasource = new RadioDatasource(_activity,type);
        // Built before super.onCreate, so getDataSource can return it if the base class requests
        // it during onCreate.
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listViewHelper.loadViewFactory.config(true, "还没有收藏的电台哦");
        listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jump(_activity, HomeRadioActivity.class);
            }
        }, "现在去添加");
        return view;
    }

    @Override
    protected IDataSource<ArrayList<MyCollectsBean.Content >> getDataSource() {
        return radioDatasource;
    }

    @Override
    public void onResume() {
        super.onResume();
         // Reloading on each resume makes changes made while this fragment was not visible show up
         // when it returns.
         listViewHelper.refresh();
    }

    @Override
    protected Class getTemplateClass() {
        return RadioItemTpl.class;
    }
}
