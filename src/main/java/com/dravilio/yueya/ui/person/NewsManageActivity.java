/*
 * Shows the user's system messages. The message ids stored for ac.user_id are read from
 * MessageTool and handed to one NewsManageDatasource, which the base list activity uses for rows
 * drawn by NewsManageItemTpl. A push listener is registered in onCreate and removed in onDestroy;
 * when a SystemMessage arrives it re-reads the ids and refreshes the list, and refersh does the
 * same on request. The data source is kept in a field so that new ids can be pushed into it with
 * setMsg_ids rather than replacing it.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;

import com.dravilio.baidupush.MessageTool;
import com.dravilio.baidupush.MyPushMessageReceiver;
import com.dravilio.baidupush.PushMessage;
import com.dravilio.baidupush.SystemMessage;
import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.NewsManageDatasource;
import com.dravilio.yueya.itemview.NewsManageItemTpl;

import java.util.ArrayList;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Description 消息管理
 */
public class NewsManageActivity extends BaseListActivity<NetResult> {
    private BaseLibTopbarView mBaseLibTopbarView;
    String msg_ids;  //这是 系统消息的id集合（字符串类型）
    NewsManageDatasource mNewsManageDatasource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ac is assigned by hand, and the data source built, before super.onCreate, so both exist
        // before the base class starts. getDataSource returns this field and would hand back null
        // if called before it is set.
        ac=(AppContext)getApplicationContext();
       msg_ids = MessageTool.getMessageTool(this)   //取出存储的该用户的 系统消息id
                .getMessageListids(ac.user_id);
        mNewsManageDatasource=new NewsManageDatasource(this, msg_ids);   //传入该id
        super.onCreate(savedInstanceState);
        initView();
        MyPushMessageReceiver.addPushListener(mPushListener);

        listViewHelper.loadViewFactory.config(true,"还没收到消息哦");
        listViewHelper.loadViewFactory.BtOnClickListener(null, "刷新");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_manage;
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_my_manage);
        mBaseLibTopbarView.recovery().setTitle("消息管理")
                .setLeftImageButton(R.drawable.icon_back, null)
                .setLeftText("返回", UIHelper.finish(_activity));
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return   mNewsManageDatasource;
    }

    @Override
    protected Class getTemplateClass() {
        return NewsManageItemTpl.class;
    }

    MyPushMessageReceiver.PushListener mPushListener = new MyPushMessageReceiver.PushListener(){

        @Override
        public void updateContent(PushMessage msg) {
             // Other push message types are ignored; only system messages change the set of ids
             // this screen lists.
             if(msg.getMsg() instanceof SystemMessage)
             {    //如果来推送的是系统消息，就重新获取。显示在页面
                msg_ids= MessageTool.getMessageTool(_activity).getMessageListids(ac.user_id); //重新取出存储的该用户的 系统消息id
                mNewsManageDatasource.setMsg_ids(msg_ids);
                 listViewHelper.refresh();
             }
        }
    };

    /**
     * Runs the same steps as the push listener, for callers outside this class.
     */
    public void refersh(){
        msg_ids= MessageTool.getMessageTool(_activity).getMessageListids(ac.user_id); //重新取出存储的该用户的 系统消息id
        mNewsManageDatasource.setMsg_ids(msg_ids);
        listViewHelper.refresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyPushMessageReceiver.removePushListener(mPushListener);
    }
}
