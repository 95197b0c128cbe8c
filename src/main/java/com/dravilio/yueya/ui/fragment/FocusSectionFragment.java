/*
 * Lists items with FocusSectionTpl inside its own layout, which also holds a more_tv link that
 * opens MoreSectionActivity. The empty-view setup and the link's navigation both depend on
 * ac.isRequireLogin(_activity) returning true. The list reloads on every resume. The
 * end-of-refresh callback only logs the result count.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.FocusSectionDatasource;
import com.dravilio.yueya.itemview.FocusSectionTpl;
import com.dravilio.yueya.ui.communication_circle.MoreSectionActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

/**
 * 作用:关注版块
 */
public class FocusSectionFragment extends BaseListFragment {
    private TextView more_tv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // When the check returns false, the config and button calls are skipped, so the empty view
        // gets no button leading to MoreSectionActivity.
        if(ac.isRequireLogin(_activity)) {
            listViewHelper.loadViewFactory.config(true, "还没有关注版块");
            listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.jump(_activity,MoreSectionActivity.class);
                }
            },"现在去添加");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // more_tv must be in the layout from getLayoutId; without it findViewById returns null and
        // setOnClickListener throws.
        more_tv = (TextView) view.findViewById(R.id.more_tv);
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ac.isRequireLogin(_activity)) {
                    UIHelper.jump(_activity,MoreSectionActivity.class);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_focus_section;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new FocusSectionDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return FocusSectionTpl.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes unconditionally on each resume, unlike the fragments that check the ischange
        // flag first.
        listViewHelper.refresh();
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {
        // Does not call super, so any end-of-refresh handling in the base class is skipped here;
        // resultList is read only for the log line.
        System.out.println("onEndRefresh2"+resultList.size());
    }
}
