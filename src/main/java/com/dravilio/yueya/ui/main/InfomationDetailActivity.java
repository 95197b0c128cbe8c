/*
 * Shows one news item with its comments as a multi-type list and lets the user collect it and post
 * comments. onCreate reads news_id from the intent and wires the send button and the top bar. The
 * bar's right button sends collect or cancelCollect depending on its selected state. onApiSuccess
 * tells the replies apart by tag: collect replies update the button, and any other successful
 * reply is handled as a posted comment that clears the input and refreshes the list. The rows come
 * from InformationDetailDatasource with a web-view template and a comment template.
 */
package com.dravilio.yueya.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.InformationDetailDatasource;
import com.dravilio.yueya.itemview.CommentTpL;
import com.dravilio.yueya.itemview.WebViewTpl;
import com.dravilio.yueya.utils.AppUtil;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

public class InfomationDetailActivity extends BaseMultiTypeListActivity<NetResult> {
    BaseLibTopbarView mTopbar;
    EditText input;
    private UMWeb umWeb;
    /**
     * Replaced in onCreate by the intent's news_id extra and used for the collect, cancel and
     * comment requests.
     */
    String news_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        news_id = getIntent().getStringExtra("news_id");
        System.out.println("::::news_id:::"+news_id);
        mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        input = (EditText) findView(R.id.input);
        findViewById(R.id.send).setOnClickListener(this);
        mTopbar.setTitle("资讯")
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
                .setLeftText("返回", null)
                .setRightImageButton(R.drawable.bg_collect,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ac.isRequireLogin(_activity)) {
                            // A selected button means collected, so it sends cancelCollect;
                            // otherwise it sends collect. Both run only after the login check
                            // passes.
                            if (findViewById(R.id.right_ib).isSelected()) {
                                AppUtil.getYueyaApiClient(ac).cancelCollect(news_id, "1",
                                        "", InfomationDetailActivity.this);
                            } else {
                                AppUtil.getYueyaApiClient(ac).collect(news_id, "1", "",
                                        InfomationDetailActivity.this);
                            }
                        }
                    }
                }).setRight2ImageButton(R.drawable.icon_share);
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if (res.isOK()) {
            if ("cancelCollect".equals(tag) || "collect".equals(tag)) {
                // The icon is set from the reply's tag only after the server confirms, so a failed
                // request leaves the state unchanged and a repeated reply the same.
                findViewById(R.id.right_ib).setSelected("collect".equals(tag));
                if (findViewById(R.id.right_ib).isSelected()) {
                    UIHelper.t(_activity, "收藏成功");
                } else {
                    UIHelper.t(_activity, "取消收藏");
                }
            } else {
                // refresh reloads the list from the data source after the input is cleared.
                input.setText("");
                UIHelper.t(_activity, "评论成功");
                listViewHelper.refresh();
            }
        }else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        // Reads news_id from the intent again instead of from the field.
        return new InformationDetailDatasource(_activity, getIntent().getStringExtra
                ("news_id"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // The list has two row types: the article shown in a web view and the comments.
        ArrayList<Class> list = new ArrayList<Class>();
        list.add(WebViewTpl.class);
        list.add(CommentTpL.class);
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infomation_detail;
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.send:
                String content = input.getText().toString();
                // Empty input stops with a toast before the keyboard is hidden or the login is
                // checked.
                if (TextUtils.isEmpty(content)) {
                    UIHelper.t(_activity, "请输入内容再试");
                    return;
                }
                ViewUtil.hideInputMethod(input);
                // The comment is sent only when the login check passes, and its reply reaches
                // onApiSuccess under a tag other than the collect tags.
                if (ac.isRequireLogin(_activity)) {
                    AppUtil.getYueyaApiClient(ac).addNewsComment(news_id, content, this);
                }
                break;
        }
    }
}
