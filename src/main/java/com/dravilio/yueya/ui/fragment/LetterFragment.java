/*
 * Lists messages with MessageTpl from a LetterDataSource. The source is built from the ids string
 * that MessageTool returns for the user_id on ac.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravilio.baidupush.MessageTool;
import com.dravilio.yueya.datasource.LetterDataSource;
import com.dravilio.yueya.itemview.MessageTpl;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 作用:通知信件
 */
public class LetterFragment extends BaseListFragment {
    private String msg_ids;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are read once, after super.onCreate. getDataSource sees this value only if it is
        // called afterwards, and the ids are not re-read later.
        msg_ids = MessageTool.getMessageTool(_activity).getMessageListids(ac.user_id);
    }

    @Override
    protected IDataSource<NetResult> getDataSource() {
        return new LetterDataSource(_activity,msg_ids);
    }

    @Override
    protected Class getTemplateClass() {
        return MessageTpl.class;
    }

    /**
     * Both end callbacks are overridden with empty bodies, so the base class handling for refresh
     * and load-more completion does not run.
     */
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }
}
