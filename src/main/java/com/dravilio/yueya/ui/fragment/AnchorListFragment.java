/*
 * List fragment that shows anchors from an AnchorListDatasource, drawing each row with AnchorTpl.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.datasource.AnchorListDatasource;
import com.dravilio.yueya.itemview.AnchorTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class AnchorListFragment extends BaseListFragment<NetResult> {

    AnchorListDatasource mAnchorListDatasource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView so getDataSource() returns it when the base class
        // builds the list.
        mAnchorListDatasource = new AnchorListDatasource(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return mAnchorListDatasource;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Class getTemplateClass() {
        return AnchorTpl.class;
    }
}
