/*
 * Lists growth records from GrowUpDatasource, with each row drawn by GrowUpItemTpl. Users whose
 * identity is not "4" get an add button, which opens a bottom dialog after a login check. Each
 * dialog option opens GrowupPublishActivity with its own "type" value. onResume reloads the list
 * when another screen has set ac.ischange, and onPause stops any playing audio and resets the
 * playing row.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.GrowUpDatasource;
import com.dravilio.yueya.itemview.GrowUpItemTpl;
import com.dravilio.yueya.ui.common.GrowupPublishActivity;
import com.dravilio.yueya.utils.AudioPlayUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.dialog.CommonDialog;

/**
 * 成长记录
 */
public class GrowUpRecordActivity extends BaseListActivity<NetResult> {

    /**
     * The top-bar widget, set in initView; its buttons depend on ac.identity.
     */
    private BaseLibTopbarView mBaseLibTopbarView;

    /**
     * Stays null until the add button is first tapped; every tap after that replaces it with a new
     * dialog.
     */
    CommonDialog mCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the row dividers.
        listView.setDivider(null);
        initView();

    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        // A new data source object is built each time the base class calls this.
        return new GrowUpDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return GrowUpItemTpl.class;
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
        // Identity "4" gets only the back controls, with no add button, so it cannot open the
        // publish dialog.
        if ("4".equals(ac.identity)) {
            mBaseLibTopbarView.recovery().setTitle("成长记录").setLeftImageButton(R.drawable.icon_back, null)
                    .setLeftText("返回", UIHelper.finish(_activity));
        } else {
            mBaseLibTopbarView.recovery().setTitle("成长记录").setLeftImageButton(R.drawable.icon_back, null)
                    .setLeftText("返回", UIHelper.finish(_activity)).setRightImageButton(R.drawable.icon_add, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The publish dialog opens only when ac.isRequireLogin returns true.
                            if (ac.isRequireLogin(_activity)) {
                                initAddDialog();
                            }
                        }
                    });
        }
    }

    private void initAddDialog() {
        mCommonDialog = new CommonDialog(_activity, R.style.bottom_dialog);
        mCommonDialog.setContentID(R.layout.dialog_grow_up_publish);
        mCommonDialog.setCanceledOnTouchOutside(true);
        // All five dialog buttons use this activity as their listener, so they are handled by the
        // switch in onClick.
        mCommonDialog.findViewById(R.id.photo).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.audio).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.edit).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.video).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mCommonDialog.show();
    }

    /**
     * 当其他Activity变更了数据后，是否需要刷新当前页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ac.ischange) {
            // 恢复变更状态
            ac.ischange = false;
            // 刷新列表
            listViewHelper.refresh();
        }
    }

    /**
     * 发布成长
     */
    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        // The "type" extra follows the tapped option: photo "1", edit "2", audio "3", video "4";
        // cancel only closes the dialog.
        Bundle bundle = new Bundle();
        switch (arg0.getId()) {
            case R.id.audio:
                // Each case checks for null before dismissing, since mCommonDialog is null until
                // the add button has been tapped.
                if (null != mCommonDialog)
                    mCommonDialog.dismiss();
                bundle.putString("type", "3");
                UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
                break;
            case R.id.photo:
                if (null != mCommonDialog)
                    mCommonDialog.dismiss();
                bundle.putString("type", "1");
                UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
                break;
            case R.id.edit:
                if (null != mCommonDialog)
                    mCommonDialog.dismiss();
                bundle.putString("type", "2");
                UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
                break;
            case R.id.video:
                if (null != mCommonDialog)
                    mCommonDialog.dismiss();
                bundle.putString("type", "4");
                UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
                break;

            case R.id.cancel:
                if (null != mCommonDialog)
                    mCommonDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停后停止播放语音
        if (AudioPlayUtil.getInstance().isPlaying())
            AudioPlayUtil.getInstance().stop();
        // 将播放的图标恢复为播放
        ((BaseListAdapter) listViewHelper.getAdapter()).putTag("index_voice_playing", -1);
        listViewHelper.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, so it does not stay attached to the finished
        // activity's window.
        if (mCommonDialog != null)
            mCommonDialog.dismiss();
    }

}
