/*
 * Composes a comment on one activity. The user types text and attaches photos through the base
 * picture activity, and tapping 发送 sends both through the app's API client. Selected photo paths
 * live in selectPics, which grows in outputBitmap and shrinks when a thumbnail is deleted, so the
 * list sent follows the thumbnails shown. When an addActivityComment response is OK, the shared
 * ischange flag is set, RESULT_OK is returned and the screen closes.
 */
package com.dravilio.yueya.ui.read;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AppUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.FlowLayoutForPulish;

/**
 * 评论
 */
public class CommentActivity extends BasePicActivity {

    private BaseLibTopbarView topbar;
    private EditText content_et;
    /**
     * Local paths of the chosen photos in the order they were picked. They are passed to the
     * upload call as they stand.
     */
    private List<String> selectPics = new ArrayList<>();
    private FlowLayoutForPulish mFlowLayoutForPulish;
    private String activityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Read from the launching intent under the key activityId. It is null if the caller did
        // not supply it.
        activityId = getIntent().getStringExtra("activityId");

        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle("发表评论")
                .setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
                .setRightText("发送", this);
        this.content_et = (EditText) findView(R.id.content_et);
        mFlowLayoutForPulish = (FlowLayoutForPulish) findView(R.id.pics);
        mFlowLayoutForPulish.setonFlowLayoutForPulishListener(new FlowLayoutForPulish.OnFlowLayoutForPulishListener() {
            @Override
            public void add() {
                // The cap is checked before the picker opens. Once 10 paths are held, the add tile
                // only shows a warning, so at most ten can be collected this way.
                if (selectPics.size() >= 10) {
                    UIHelper.t(_activity, "最多不能超过10张图片");
                } else {
                    // The chosen image comes back through outputBitmap.
                    takePhoto(false);
                }
            }

            @Override
            public void delete(FlowLayoutForPulish.Item item) {
                // Removal is by path, so if the same path was added twice, only one entry is
                // removed.
                selectPics.remove(item.path);
            }

            @Override
            public void onClick(FlowLayoutForPulish.Item item) {
                List<String> list = new ArrayList<>();
                // The tapped photo is previewed as a one-item list starting at index 0, with its
                // path turned into a URL by ac.getFileUrl.
                list.add(ac.getFileUrl(item.path));
                me.iwf.photopicker.PhotoPagerActivity.gotoActivity(_activity
                        , list, 0);
            }
        });

    }

    @Override
    public void outputBitmap(Bitmap bitmap, String path) {
        super.outputBitmap(bitmap, path);
        // The path is recorded before the thumbnail is added, keeping selectPics in step with the
        // layout.
        selectPics.add(path);
        mFlowLayoutForPulish.addLocationPic(path);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_tv:
                // Nothing is sent unless the login check passes. The keyboard is hidden either
                // way.
                if (ac.isRequireLogin(_activity)) {
                    String content = content_et.getText().toString();
                    // Only an empty string is refused. The text is not trimmed, so spaces alone
                    // pass.
                    if (TextUtils.isEmpty(content)) {
                        UIHelper.t(_activity, "请输入内容再试");
                        return;
                    }
                    try {
                        // A FileNotFoundException from the client is reported to the user as a
                        // missing picture, and they are asked to choose again.
                        AppUtil.getYueyaApiClient(ac).addActivityComment(activityId, selectPics, content, this);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        UIHelper.t(_activity, "图片文件不存在，请重新选择");
                    }
                }
                ViewUtil.hideInputMethod(content_et);
                break;
        }
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        if (res.isOK()) {
            if ("addActivityComment".equals(tag)) {
                // Marks shared data as changed through ac.
                ac.ischange = true;
                content_et.setText("");
                UIHelper.t(_activity, "评论成功");
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // Any response that is not OK goes to the app's error-code handler, whatever its tag.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        // The loading dialog shown in onApiStart is also hidden when the request fails.
        hideLoadingDlg();
    }
}
