/*
 * Shows the points screen as a multi-type list whose rows come from IntegralDatasource and are
 * drawn by a head template and an item template. The base list activity takes the layout, data
 * source and templates from the three overrides. onCreate then sets up the top bar, which offers
 * back navigation and a rules page.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.InformationItem;
import com.dravilio.yueya.datasource.IntegralDatasource;
import com.dravilio.yueya.itemview.IntegralItemHeadTpl;
import com.dravilio.yueya.itemview.IntegralItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class IntegralActivity extends BaseMultiTypeListActivity<InformationItem> {

    private TextView integral_count_tv;
    private BaseLibTopbarView mBaseLibTopbarView;
    InformationItem informationItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected IDataSource<ArrayList<InformationItem>> getDataSource() {
        return new IntegralDatasource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // The head template is listed first and the row template second.
        ArrayList<Class> list = new ArrayList<>();
        list.add(IntegralItemHeadTpl.class);
        list.add(IntegralItemTpl.class);
        return list;
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_integral);
        // The top bar is reset with recovery() before it is configured. The back icon gets no
        // listener, so the "返回" text handles going back, and "规则" opens the 积分规则 web page at
        // ac.about_score.
        mBaseLibTopbarView.recovery().setTitle("积分").setLeftImageButton(R.drawable.icon_back, null).setLeftText("返回", UIHelper.finish(_activity)).setRightText("规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.gotoActivity(_activity, "积分规则", ac.about_score);
            }
        });
    }
}
