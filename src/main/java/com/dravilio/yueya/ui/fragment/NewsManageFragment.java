/*
 * Lists messages with NewsManageItemTpl from one NewsManageDatasource, whose ids come from
 * MessageTool for the user_id on ac. A push listener is registered in onCreate and removed in
 * onDestroy. When a pushed message carries a SystemMessage, the listener re-reads the ids, passes
 * them to the data source and refreshes the list. refersh() does the same steps on demand, without
 * the type check.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravilio.baidupush.MessageTool;
import com.dravilio.baidupush.MyPushMessageReceiver;
import com.dravilio.baidupush.PushMessage;
import com.dravilio.baidupush.SystemMessage;
import com.dravilio.yueya.datasource.NewsManageDatasource;
import com.dravilio.yueya.itemview.NewsManageItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 作用:消息留言
 */
public class NewsManageFragment extends BaseListFragment<NetResult> {
    NewsManageDatasource mNewsManageDatasource;
    private String msg_ids;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The ids and data source are set up before super.onCreate, so getDataSource returns a
        // ready source if the base class asks for it there.
        msg_ids = MessageTool.getMessageTool(_activity).getMessageListids(ac.user_id);
        mNewsManageDatasource = new NewsManageDatasource(_activity,msg_ids);
        super.onCreate(savedInstanceState);
        // Registered only after the data source exists, because the listener calls setMsg_ids on
        // it. The matching removal is in onDestroy.
        MyPushMessageReceiver.addPushListener(mPushListener);
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return mNewsManageDatasource;
    }
    public void refersh(){
        msg_ids = MessageTool.getMessageTool(_activity).getMessageListids(ac.user_id);
        mNewsManageDatasource.setMsg_ids(msg_ids);
        listViewHelper.refresh();
    }
    MyPushMessageReceiver.PushListener mPushListener = new MyPushMessageReceiver.PushListener() {
        @Override
        public void updateContent(PushMessage msg) {
            // Push messages of any other type leave the ids and the list untouched.
            if (msg.getMsg() instanceof SystemMessage) {
                msg_ids = MessageTool.getMessageTool(_activity).getMessageListids(ac.user_id);
                mNewsManageDatasource.setMsg_ids(msg_ids);
                listViewHelper.refresh();
            }
        }
    };
    @Override
    protected Class getTemplateClass() {
        return NewsManageItemTpl.class;
    }

    /**
     * Empty override, so the base class refresh-end handling does not run for this list.
     */
    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<NetResult>> adapter, ArrayList<NetResult> result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter<ArrayList<NetResult>> adapter, ArrayList<NetResult> result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyPushMessageReceiver.removePushListener(mPushListener);
    }
}
