/*
 * Shows the current user's posts as a list: the base list activity takes rows from
 * MyPasteDatasource and draws each one with MyPasteItemTpl. This class only sets up the top bar
 * and the empty-state text and button, and it stops voice playback when the screen goes to the
 * background.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.MyPasteDatasource;
import com.dravilio.yueya.itemview.MyPasteItemTpl;
import com.dravilio.yueya.utils.AudioPlayUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Description 我的帖子
 */
public class MyPasteActivity extends BaseListActivity<NetResult> {
    private BaseLibTopbarView mBaseLibTopbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_activity;
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_activity);
        mBaseLibTopbarView.recovery().setTitle("我的话题")
                .setLeftImageButton(R.drawable.icon_back, null)
                .setLeftText("返回", UIHelper.finish(_activity));
        // Sets the view shown when the data source returns no posts; the button text is set here
        // with no listener of its own.
        listViewHelper.loadViewFactory.config(true,"还没有发布的帖子哦");
        listViewHelper.loadViewFactory.BtOnClickListener(null, "刷新");
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return new MyPasteDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return MyPasteItemTpl.class;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing audio is stopped. The adapter tag index_voice_playing is then reset to -1
        // and the list redrawn, so rows that read the tag no longer show an item as playing.
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stop();
        }
        ((BaseListAdapter) listViewHelper.getAdapter()).putTag("index_voice_playing", -1);
        listViewHelper.getAdapter().notifyDataSetChanged();
    }
}
