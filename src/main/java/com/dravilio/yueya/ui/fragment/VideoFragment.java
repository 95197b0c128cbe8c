/*
 * Lists the user's collected videos through VideoDatasource, filtered by the "type" argument, with
 * each row drawn by VideoItemTpl. An empty list shows a message and a button that opens
 * VideoChairListActivity to add videos. The list reloads on every resume.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.datasource.VideoDatasource;
import com.dravilio.yueya.itemview.VideoItemTpl;
import com.dravilio.yueya.ui.chair.VideoChairListActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class VideoFragment extends BaseListFragment<MyCollectsBean.Content> {
    VideoDatasource videoDatasource;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the datasource is ready for the base setup; the arguments
        // bundle must be present.
        type = getArguments().getString("type");
        videoDatasource = new VideoDatasource(_activity, type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // True goes with the button listener set just below; the message says no videos are
        // collected yet.
        listViewHelper.loadViewFactory.config(true,"还没有收藏的视频哦");
        listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               UIHelper.jump(_activity, VideoChairListActivity.class);
            }
        },"现在去添加");
        return view;
    }

    String type;
    @Override
    protected IDataSource<ArrayList<MyCollectsBean.Content>> getDataSource() {
        return videoDatasource;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so videos collected after using the empty-list button appear on
        // return.
        listViewHelper.refresh();
    }

    @Override
    protected Class getTemplateClass() {
        return VideoItemTpl.class;
    }
}
