/*
 * Publishes a new topic. The user enters a title and a description, picks an image through the
 * base class's photo flow and a type through ChooseTypesActivity, and the top bar's right text
 * then sends everything with addTopics. The chosen sub type is kept in ac.sub_type_id and
 * ac.sub_type_name, which onCreate clears and onResume reads back, and outputBitmap keeps the
 * image file in mhead. A successful reply returns RESULT_OK to the caller and closes the screen.
 */
package com.dravilio.yueya.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;

import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Description 发布主题
 */
public class ReleaseActivity extends BasePicActivity {
    private String activity_theme;
    private BaseLibTopbarView topbar;
    private EditText title_et;
    private View type_ll;
    private TextView type_tv;
    private ImageView img_iv;
    private EditText content_et;
    private ImageView creame_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        // The right text's listener is this activity, so its click reaches onClick, which matches
        // it as R.id.right_tv.
        topbar.setTitle("发布主题").setLeftText("取消", UIHelper.finish(_activity)).setRightText("发布", this);
        title_et = (EditText) findView(R.id.title_et);
        type_ll = findView(R.id.type_ll);
        type_tv = (TextView) findView(R.id.type_tv);
        img_iv = (ImageView) findView(R.id.img_iv);
        creame_iv = (ImageView) findView(R.id.creame_iv);
        content_et = (EditText) findView(R.id.content_et);
        type_ll.setOnClickListener(this);
        img_iv.setOnClickListener(this);
        // Clearing the saved sub type means a selection left over from an earlier visit can't pass
        // the type check when publishing.
        ac.saveSubType(null,null);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The label changes only when a sub type name is set; otherwise the layout's text stays.
        if(!TextUtils.isEmpty(ac.sub_type_name)){
            type_tv.setText(ac.sub_type_name);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.type_ll:
                UIHelper.jumpForResult(_activity, ChooseTypesActivity.class, 10001);
                break;
            case R.id.img_iv:
                takePhoto();
                break;
            case R.id.right_tv:
                String title = title_et.getText().toString().trim();
                // The checks run in a fixed order, and only the first failing one is reported:
                // title, image, sub type, then description.
                if (TextUtils.isEmpty(title)) {
                    UIHelper.t(_activity, "活动主题不能为空");
                } else if (mhead == null) {
                    UIHelper.t(_activity, "请上传主题相关图片");
                } else if (TextUtils.isEmpty(ac.sub_type_id)) {
                    UIHelper.t(_activity, "请选择主题");
                } else if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
                    UIHelper.t(_activity, "请输入主题介绍");
                } else {
                    try {
                        if (ac.isRequireLogin(_activity)) {
                            // Nothing is sent unless isRequireLogin passes. ac.sub_type_id is
                            // passed for both type arguments, and this activity is the callback,
                            // so onApiStart shows the loading dialog and onApiSuccess handles the
                            // reply.
                            AppUtil.getYueyaApiClient(ac).addTopics(title, mhead, ac.sub_type_id, ac.sub_type_id, content_et.getText().toString().trim(), this);
                        }

                    } catch (FileNotFoundException e) {
                        // A missing image file is only logged: no message is shown and the screen
                        // stays open.
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    parent_type_id = data.getStringExtra("type_id");
                    type_tv.setText(data.getStringExtra("type_name"));
                    break;
            }
        }
    }

    private File mhead = null;
    private String parent_type_id=null;
    @Override
    public void outputBitmap(Bitmap bitmap, String path) {
        super.outputBitmap(bitmap, path);
        img_iv.setImageBitmap(bitmap);
        // Setting mhead lets the image check in onClick pass; the camera hint icon is hidden once
        // an image is shown.
        mhead = new File(path);
        creame_iv.setVisibility(View.GONE);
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
        // On a non-OK reply the screen stays open with the entered data, and the error code goes
        // to ac.handleErrorCode.
        if (res.isOK()) {
            UIHelper.t(_activity, "发布成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }

    }
}
