/*
 * Lists the user's packages through MyYueYaPageDatasource and MyYueyaPageTpl, and reloads the list
 * on every resume. When the list is empty, a button offers to book: it requires login and opens
 * AppointmentApplyActivity for any identity other than "4". onDestroy undoes the empty-view setup
 * made in onCreate.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.MyYueYaPageDatasource;
import com.dravilio.yueya.itemview.MyYueyaPageTpl;
import com.dravilio.yueya.ui.appointment.AppointmentApplyActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Description  我的阅芽包页面
 */
public class MyYueYaPageActivity extends BaseListActivity<NetResult> {
    private BaseLibTopbarView mBaseLibTopbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listViewHelper.loadViewFactory.config(true,"您还没有预约哦");
        listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump needs isRequireLogin to pass; for identity "4" a click does nothing at
                // all.
                if(ac.isRequireLogin(_activity)){
                    if(!"4".equals(ac.identity)){
                        UIHelper.jump(_activity, AppointmentApplyActivity.class);
                    }
                }
            }
        }, "马上预约");
        listView.setDivider(null);
        initView();
    }


    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return new MyYueYaPageDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return MyYueyaPageTpl.class;
    }
    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
        mBaseLibTopbarView.recovery().setTitle("我的阅芽包")
                .setLeftImageButton(R.drawable.icon_back, null)
                .setLeftText("返回", UIHelper.finish(_activity));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume shows changes made while another screen was open. This also
        // runs on first start, right after onCreate.
        listViewHelper.refresh();
    }
    @Override
    public void onDestroy(){
        // Blank text and a null listener replace the settings from onCreate, so the factory no
        // longer holds the anonymous listener, which references this activity.
        listViewHelper.loadViewFactory.config(true,"");
        listViewHelper.loadViewFactory.BtOnClickListener(null, "");
        super.onDestroy();
    }
}
