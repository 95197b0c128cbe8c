/*
 * Shows the users who have signed up for one activity. The activity id from the launching intent
 * goes to a data source that loads the users, each row is drawn by the item template class
 * returned here, and the base list activity joins the two.
 */
package com.dravilio.yueya.ui.read;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityUserBean;
import com.dravilio.yueya.datasource.ApplyPeopleDatasource;
import com.dravilio.yueya.itemview.ApplyPeopleItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/* 查看已经报名成功的人*/
public class ApplyPeopleActivity extends BaseListActivity<ActivityUserBean.User> {
    private BaseLibTopbarView mBaseLibTopbarView;
    ApplyPeopleDatasource datasource;
    String activity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate so that activity_id is already set if getDataSource
        // is called while the base class is being created.
        this.activity_id = getIntent().getStringExtra("activity_id");
        super.onCreate(savedInstanceState);
        this.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_people;
    }


    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_activity);
        // The topbar is reset with recovery() before it is set up. The back icon gets a null
        // listener, and closing the screen is attached to the 返回 text.
        mBaseLibTopbarView.recovery()
                .setTitle("已报名的人")
                .setLeftImageButton(R.drawable.icon_back, null)
                .setLeftText("返回", UIHelper.finish(_activity));
    }

    @Override
    protected IDataSource<ArrayList<ActivityUserBean.User>> getDataSource() {
        // Each call makes a new data source bound to the id read in onCreate. If the intent had no
        // activity_id extra, null is passed.
        return new ApplyPeopleDatasource(this, activity_id);
    }

    @Override
    protected Class getTemplateClass() {
        return ApplyPeopleItemTpl.class;
    }

}
