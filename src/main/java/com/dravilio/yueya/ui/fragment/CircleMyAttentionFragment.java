/*
 * Shows a list of NetResult items drawn with two item templates, above three buttons that each
 * open another screen. A new PasteDatasource feeds the multi-type base list, which loads through
 * listViewHelper. On resume the list reloads only when the ischange flag on ac is set. The flag is
 * cleared before the reload, so one change leads to one refresh.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.PasteDatasource;
import com.dravilio.yueya.itemview.CircleMyAttentionTpl;
import com.dravilio.yueya.itemview.EmptyTpl;
import com.dravilio.yueya.ui.communication_circle.ThemesCircleActivity1;
import com.dravilio.yueya.ui.main.ReadInfomationActivity;
import com.dravilio.yueya.ui.person.GrowUpRecordActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class CircleMyAttentionFragment extends BaseMultiTypeListFragment<NetResult> implements View.OnClickListener{

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> classs = new ArrayList<>();
        classs.add(CircleMyAttentionTpl.class);
        classs.add(EmptyTpl.class);
        return classs;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attention;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // The three button ids must exist in the layout from getLayoutId; a missing id makes
        // findViewById return null and setOnClickListener throw.
        view.findViewById(R.id.grow_up).setOnClickListener(this);
        view.findViewById(R.id.theme).setOnClickListener(this);
        view.findViewById(R.id.read_infomation).setOnClickListener(this);
        listViewHelper.loadViewFactory.config(false,"还没有关注别人哦，马上去关注吧");
        return view;
    }


    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return new PasteDatasource(_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // GrowRecordFragment.onResume reads and clears the same flag. Whichever of the two
        // fragments resumes first after a change consumes it, and only that one refreshes.
        if(ac.ischange){
            ac.ischange = false;
            listViewHelper.refresh();
        }
    }
    @Override
    public void onClick(View v) {
        // Each known button opens its screen through UIHelper.jump; any other view id matches no
        // case and does nothing.
        switch (v.getId()){
            case R.id.grow_up:
                UIHelper.jump(_activity, GrowUpRecordActivity.class);
                break;
            case R.id.theme:
                UIHelper.jump(_activity, ThemesCircleActivity1.class);
                break;
            case R.id.read_infomation:
                UIHelper.jump(_activity, ReadInfomationActivity.class);
                break;
        }
    }
}
