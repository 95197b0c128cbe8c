/*
 * Lists the topics the user manages, loaded by ThemeManageDatasource and drawn with
 * ThemeManageItemTpl. The topbar switches between normal and edit mode. Each switch rewires the
 * right-hand button, shows or hides the release button, sets the template's static edit flag and
 * redraws the list. Publishing goes to ReleaseActivity, and a RESULT_OK return reloads the list.
 */
package com.dravilio.yueya.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyManageTopicsBean;
import com.dravilio.yueya.datasource.ThemeManageDatasource;
import com.dravilio.yueya.itemview.ThemeManageItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ThemeManageActivity extends BaseListActivity <MyManageTopicsBean.Content> {

    private TextView release_tv;
    private BaseLibTopbarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        release_tv = (TextView) findView(R.id.release_tv);
        release_tv.setOnClickListener(this);
        showNormal();
        // Sets the text shown when the list comes back empty.
        listViewHelper.loadViewFactory.config(false,"还没有发布的主题哦");
    }

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Edit mode is entered only when at least one topic is loaded.
            if(resultList.size()>0){
                showEdit();
            }
        }
    };

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNormal();
        }
    };

    /**
     * Normal mode: the right button reads "管理" and leads to showEdit.
     */
    private void showNormal(){
        topbar.recovery().setTitle("主题管理").setLeftImageButton(R.drawable.icon_back, null)
        .setLeftText("返回", UIHelper.finish(_activity))
        .setRightText("管理", editListener);
        release_tv.setVisibility(View.VISIBLE);
        // The flag is set through a static method on the template class. notifyDataSetChanged then
        // makes the visible rows rebind with it.
        ThemeManageItemTpl.setIsEdit(false);
        adapter.notifyDataSetChanged();
    }

    private void showEdit(){
        topbar.recovery().setTitle("主题管理").setLeftImageButton(R.drawable.icon_back, null)
                .setLeftText("返回", UIHelper.finish(_activity))
                .setRightText("完成", finishListener);
        release_tv.setVisibility(View.GONE);
        // Edit mode hides the release button and swaps the right button to "完成", which returns to
        // showNormal.
        ThemeManageItemTpl.setIsEdit(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_theme_manage;
    }

    @Override
    protected IDataSource<ArrayList<MyManageTopicsBean.Content>> getDataSource() {
        return new ThemeManageDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ThemeManageItemTpl.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.release_tv:
                // Request code 100002 is not checked on return.
                UIHelper.jumpForResult(_activity,ReleaseActivity.class,100002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload, whatever the request code.
        if(resultCode == RESULT_OK){
            listViewHelper.refresh();
        }
    }
}
