/*
 * Shows NetResult items drawn by CircleThemeItemTpl in a single-template base list.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravilio.yueya.datasource.CircleThemeDatasource;
import com.dravilio.yueya.itemview.CircleThemeItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class CircleThemeFragment extends BaseListFragment<NetResult> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        // Each getDataSource call builds a fresh source and sets its is_hot value to "1" before
        // returning it. The base list therefore only ever receives a source with that value
        // already in place.
        CircleThemeDatasource mCircleThemeDatasource = new CircleThemeDatasource(_activity);
        mCircleThemeDatasource.setIs_hot("1");
        return mCircleThemeDatasource;
    }

    @Override
    protected Class getTemplateClass() {
        return CircleThemeItemTpl.class;
    }
}
