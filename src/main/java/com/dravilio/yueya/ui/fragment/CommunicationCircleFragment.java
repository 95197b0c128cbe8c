/*
 * Builds a tabbed pager holding three child list fragments: GrowRecordFragment,
 * TopicUpdateFragment and FocusSectionFragment. initPager creates the fragments and their titles
 * and hands both lists to a PagerTabAdapter. It then styles the tab strip and binds it to the
 * pager. It runs on every onCreateView, so each new view gets new child fragment instances.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.R;

import java.util.ArrayList;

import dravilio.baselib.adapter.PagerTabAdapter;
import dravilio.baselib.base.BaseFragment;
import dravilio.baselib.widget.PagerSlidingTabStrip;

/**
 * 作用:交流圈
 */
public class CommunicationCircleFragment extends BaseFragment {
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    ViewPager pager;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_communication_circle,null);
        initPager(v);
        return v;
    }
    private void initPager(View view){
        mPagerSlidingTabStrip= (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // Fragments and titles are paired by index. When a tab is added or moved, both lists must
        // keep the same order and length.
        ArrayList<Fragment> fragmentList=new ArrayList<>();
        GrowRecordFragment growRecordFragment=new GrowRecordFragment();
        fragmentList.add(growRecordFragment);
        TopicUpdateFragment updateFragment = new TopicUpdateFragment();
        fragmentList.add(updateFragment);
        FocusSectionFragment sectionFragment=new FocusSectionFragment();
        fragmentList.add(sectionFragment);
        ArrayList<String> titles=new ArrayList<>();
        titles.add("成长记录");
        titles.add("话题更新");
        titles.add("关注版块");
        pager = (ViewPager) view.findViewById(R.id.pager);
        PagerTabAdapter adapter = new PagerTabAdapter(fm, titles, fragmentList);
        pager.setAdapter(adapter);
        // The colors are opaque ARGB ints. The indicator and the selected tab text share one
        // color, and unselected tab text uses another.
        mPagerSlidingTabStrip.indicatorColor = 0xff9aba2a;
        mPagerSlidingTabStrip.tabTextColor = 0xff999999;
        mPagerSlidingTabStrip.tabSelectColor =0xff9aba2a;
        mPagerSlidingTabStrip.setViewPager(pager);
    }
}
