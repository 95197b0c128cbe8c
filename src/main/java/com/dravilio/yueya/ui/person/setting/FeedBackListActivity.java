/*
 * Shows the user's feedback entries, fetched by FeedListDataSource and drawn with FeedListTpl. The
 * base list activity does the loading and paging.
 */
package com.dravilio.yueya.ui.person.setting;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.FeedListDataSource;
import com.dravilio.yueya.itemview.FeedListTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class FeedBackListActivity extends BaseListActivity{
    private BaseLibTopbarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle("反馈信息").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back,
                UIHelper.finish(_activity));
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new FeedListDataSource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return FeedListTpl.class;
    }


    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }
}
