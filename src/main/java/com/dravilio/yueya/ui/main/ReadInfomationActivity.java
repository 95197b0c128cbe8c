/*
 * Lists news items on a base list screen, with rows supplied by ReadInformationDatasource and
 * drawn by ReadInformationItemTpl.
 */
package com.dravilio.yueya.ui.main;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.NewsBean;
import com.dravilio.yueya.datasource.ReadInformationDatasource;
import com.dravilio.yueya.itemview.ReadInformationItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ReadInfomationActivity extends BaseListActivity<NewsBean.ContentNews> {

    BaseLibTopbarView mTopbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        // The left text gets no listener; only the back image button finishes this activity.
        mTopbar.setTitle("阅读资讯").setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }

    /**
     * A new data source is created on each call, bound to this activity.
     */
    @Override
    protected IDataSource<ArrayList<NewsBean.ContentNews>> getDataSource() {
        return new ReadInformationDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ReadInformationItemTpl.class;
    }
}
