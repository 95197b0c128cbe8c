/*
 * Settings screen: it routes taps on its rows to feedback, account, certification and about
 * screens. The push toggle, the cache entry and the logout row change state here. The push toggle
 * stores its state in ac and, when logged in, sends it to the server, whose reply arrives in
 * onApiSuccess. Cache size and cache clearing both go through mHandler messages, and the cache
 * label's text doubles as the "already cleared" marker. onResume refreshes the login-dependent
 * label and the visibility of the certification row every time the screen returns.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.person.setting.AboutUsActivity;
import com.dravilio.yueya.ui.person.setting.AccountSafetyActivity;
import com.dravilio.yueya.ui.person.setting.FeedBackListActivity;
import com.dravilio.yueya.ui.person.setting.FeedbackActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.DataCleanManager;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.tooglebutton.ToggleButton;
import dravilio.baselib.utils.FileUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.dialog.ConfirmDialog;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView suggest_feedback, account_safety, account_attestation,
            about_us, exit_current_account,feedback_tv;
    private LinearLayout push_setting;
    private View clear_cache;
    private TextView cache;

    /**
     * Toggle "on" means pushes are received; ac keeps the inverse as isClosePush.
     */
    ToggleButton isReceive;

    private BaseLibTopbarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        topbar.setTitle("设置").setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the labels follow login or identity changes
        // made while another screen was on top.
        if (ac.isLogin()) {
            exit_current_account.setText("退出当前账号");
        } else {
            exit_current_account.setText("请登陆帐号");
        }
        // Only identity "2" sees the certification row; it opens AccountSafetyActivity with
        // accountType "2".
        if ("2".equals(ac.identity)) {
            account_attestation.setVisibility(View.VISIBLE);
        } else {
            account_attestation.setVisibility(View.GONE);
        }


    }

    private void initView() {

        suggest_feedback = (TextView) findViewById(R.id.suggest_feedback);
        account_safety = (TextView) findViewById(R.id.account_safety);
        account_attestation = (TextView) findViewById(R.id.account_attestation);
        about_us = (TextView) findViewById(R.id.about_us);
        exit_current_account = (TextView) findViewById(R.id.exit_current_account);
        clear_cache = (View) findView(R.id.clear_cache);
        cache = (TextView) findView(R.id.cache);

        isReceive = (ToggleButton) findView(R.id.isReceive);
        push_setting = (LinearLayout) findViewById(R.id.push_notification_ll);
        feedback_tv= (TextView) findView(R.id.feedback_tv);

        suggest_feedback.setOnClickListener(this);
        account_safety.setOnClickListener(this);
        account_attestation.setOnClickListener(this);
        about_us.setOnClickListener(this);
        exit_current_account.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        feedback_tv.setOnClickListener(this);
        // The initial state is set before the listener is registered, so this setup cannot reach
        // onToggle.
        if (ac.isClosePush) {
            isReceive.setToggleOff();
        } else {
            isReceive.setToggleOn();
        }

        isReceive.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The stored flag is written first, so changePush reads the new value; the server
                // receives "1" for on and "2" for off, and its reply comes back to onApiSuccess.
                ac.isClosePush(!on);
                AppUtil.getMAppContext(ac).changePush();
                if (ac.isLogin()) {
                    AppUtil.getYueyaApiClient(ac).updateReceiveStatus(on ? "1" : "2", SettingActivity.this);
                }
            }
        });

        // This is queued on this thread's looper, so the size is read after initView returns
        // rather than inside it.
        mHandler.sendEmptyMessage(2);// 读取缓存大小


    }

    /**
     * Message 1 clears the cache and message 2 shows its size; other codes are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An empty label means the cache was already cleared, so a second message 1
                    // does nothing.
                    if(!TextUtils.isEmpty(cache.getText())){
                        DataCleanManager.clearAllCache(_activity);
                        FileUtils.delete(FileUtils.getRootDirOfSDForApp(_activity));
                        try {
                            // Emptying the label is what later makes onClick answer with the
                            // "already cleared" toast.
                            cache.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UIHelper.t(_activity, "清除成功");
                    }

                    break;
                case 2:
                    try {
                        // If reading the size throws, the label keeps its previous text.
                        cache.setText(DataCleanManager.getTotalCacheSize(_activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

;

	};

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if (res.isOK()) {
            UIHelper.t(_activity, "设置成功");
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is made per click; only the two account rows fill it.
        Bundle mBundle = new Bundle();

        switch (v.getId()) {
            case R.id.suggest_feedback:
                if (ac.isRequireLogin(_activity)) {
                    UIHelper.jump(_activity, FeedbackActivity.class);
                }
                break;
            case R.id.feedback_tv:
                if (ac.isRequireLogin(_activity)) {
                    UIHelper.jump(_activity,FeedBackListActivity.class);
                }
                break;

            case R.id.account_safety:
                if (ac.isRequireLogin(_activity)) {
                    // accountType "1" makes AccountSafetyActivity show the password and phone
                    // options.
                    mBundle.putString("accountType", "1");
                    UIHelper.jump(_activity, AccountSafetyActivity.class, mBundle);
                }
                break;
            case R.id.clear_cache:
                // This uses the same empty-label marker as handler case 1.
                if (TextUtils.isEmpty(cache.getText())) {
                    UIHelper.t(_activity, "已经清除过");
                } else {
                    ConfirmDialog.makeText(_activity, "是否要清除缓存"
                            , "清除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing happens only after the dialog's confirm button is
                                    // tapped.
                                    mHandler.sendEmptyMessage(1);
                                }
                            });
                }
                break;
            case R.id.account_attestation:
                if (ac.isRequireLogin(_activity)) {
                    mBundle.putString("accountType", "2");
                    UIHelper.jump(_activity, AccountSafetyActivity.class, mBundle);
                }
                break;
            case R.id.about_us:
                UIHelper.jump(_activity, AboutUsActivity.class);
                break;
            case R.id.exit_current_account:
                // The user is logged out only when the login check passes. RESULT_OK then lets the
                // screen that started this one react to the logout.
                if (ac.isRequireLogin(_activity)) {
                    ac.clearUserInfo();
                    setResult(RESULT_OK);
                    finish();
                }
                break;

        }
    }

}
