/*
 * Shows the personal centre: the user's avatar, sex, name, signature and counts, plus entries that
 * open other screens, with some entries shown or hidden by ac.identity. onCreateView binds the
 * views and registers mPushListener with MyPushMessageReceiver, and onDestroy removes it. Each
 * onResume refreshes the message badge, sets visibility from the stored identity and calls
 * loadData. loadData either requests user details, answered in onApiSuccess and drawn by render,
 * or resets the screen to the logged-out state. render saves the identity from the server and
 * applies the same visibility rules again, while onClick sends users without access to login,
 * except for the settings button.
 */
package com.dravilio.yueya.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.baidupush.MessageTool;
import com.dravilio.baidupush.MyPushMessageReceiver;
import com.dravilio.baidupush.PushMessage;
import com.dravilio.baidupush.SystemMessage;
import com.dravilio.login.api.LoginApiClient;
import com.dravilio.login.bean.UserDetailBean;
import com.dravilio.login.view.LoginActivity;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.person.IntegralActivity;
import com.dravilio.yueya.ui.person.LaunchActivity;
import com.dravilio.yueya.ui.person.MessageManageActivity;
import com.dravilio.yueya.ui.person.MyActivityActivity;
import com.dravilio.yueya.ui.person.MyAttentionActivity;
import com.dravilio.yueya.ui.person.MyCollectActivity;
import com.dravilio.yueya.ui.person.MyFriendActivity;
import com.dravilio.yueya.ui.person.MyGrowUpRecordActivity;
import com.dravilio.yueya.ui.person.MyPasteActivity;
import com.dravilio.yueya.ui.person.MyYueYaPageActivity;
import com.dravilio.yueya.ui.person.PersonInfoActivity;
import com.dravilio.yueya.ui.person.SettingActivity;
import com.dravilio.yueya.ui.person.ThemeManageActivity;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BaseFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.CircleImageView;

/**
 * Acts as both the click listener for every entry and the ApiCallback for the user-detail request.
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener, ApiCallback {
    private TextView my_attention_tv, my_yueya_page;
    private CircleImageView head_iv;
    private ImageView sex_iv;
    private TextView name_tv, theme_manage_tv, news_manage_tv, my_collect_tv, launch_activity;
    private LinearLayout news_manage_ll, my_attention_ll, my_collect_ll;
    private TextView my_activity, my_paste, integral, friend_tv, grow_up_record;
    private TextView sign_tv;
    private LinearLayout name_ll;
    private TextView no_login;
    private BaseLibTopbarView topbar;
    private ImageView vip_iv;
    private String identity;
    private View friend_ll, info, line_my_act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; views are looked up and listeners set only when container is
        // non-null.
        View main = inflater.inflate(R.layout.fragment_person, null);
        if (container != null) {
            topbar = (BaseLibTopbarView) main.findViewById(R.id.topbar);
            // The right image button gets this fragment as its listener and is handled in onClick
            // by the R.id.right_ib case, the one case reachable without access.
            topbar.recovery().setTitle("个人中心").setRightImageButton(R.drawable.setting, this);
            topbar.setMode(2);
            head_iv = (CircleImageView) main.findViewById(R.id.head_iv);
            sex_iv = (ImageView) main.findViewById(R.id.sex_iv);
            name_tv = (TextView) main.findViewById(R.id.name_tv);
            sign_tv = (TextView) main.findViewById(R.id.sign);
            red = main.findViewById(R.id.red);
            my_attention_ll = (LinearLayout) main.findViewById(R.id.my_attention_ll);
            my_attention_tv = (TextView) main.findViewById(R.id.my_attention_tv);
            news_manage_ll = (LinearLayout) main.findViewById(R.id.news_manage_ll);
            news_manage_tv = (TextView) main.findViewById(R.id.news_manage_tv);
            my_collect_ll = (LinearLayout) main.findViewById(R.id.my_collect_ll);
            my_collect_tv = (TextView) main.findViewById(R.id.my_collect_tv);
            my_yueya_page = (TextView) main.findViewById(R.id.my_yueya_page);
            my_activity = (TextView) main.findViewById(R.id.my_activity);
            grow_up_record = (TextView) main.findViewById(R.id.grow_up_record);
            my_paste = (TextView) main.findViewById(R.id.my_paste);
            integral = (TextView) main.findViewById(R.id.integral);
            theme_manage_tv = (TextView) main.findViewById(R.id.theme_manage_tv);
            name_ll = (LinearLayout) main.findViewById(R.id.name_ll);
            no_login = (TextView) main.findViewById(R.id.no_login);
            vip_iv = (ImageView) main.findViewById(R.id.vip);
            launch_activity = (TextView) main.findViewById(R.id.launch_activity);
            friend_ll = main.findViewById(R.id.friend_ll);
            friend_tv = (TextView) main.findViewById(R.id.friend_tv);
            info = main.findViewById(R.id.info);
            line_my_act = main.findViewById(R.id.line_my_act);

            info.setOnClickListener(this);
            launch_activity.setOnClickListener(this);
            no_login.setOnClickListener(this);
            head_iv.setOnClickListener(this);
            name_tv.setOnClickListener(this);
            my_attention_ll.setOnClickListener(this);
            news_manage_ll.setOnClickListener(this);
            my_collect_ll.setOnClickListener(this);
            my_yueya_page.setOnClickListener(this);
            my_activity.setOnClickListener(this);
            grow_up_record.setOnClickListener(this);
            my_paste.setOnClickListener(this);
            integral.setOnClickListener(this);
            theme_manage_tv.setOnClickListener(this);
            friend_ll.setOnClickListener(this);
            // Paired with removePushListener in onDestroy, so each registration here has a
            // matching removal.
            MyPushMessageReceiver.addPushListener(mPushListener);

        }


        return main;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyPushMessageReceiver.removePushListener(mPushListener);
    }

    MyPushMessageReceiver.PushListener mPushListener = new MyPushMessageReceiver.PushListener() {

        @Override
        public void updateContent(PushMessage msg) {
            // Every push refreshes the badge; only a SystemMessage payload with type "2" also
            // reloads the user details.
            refreshRed();
            if (msg.getMsg() instanceof SystemMessage&& "2".equals(msg.getType())) {
                SystemMessage msg1 = (SystemMessage) msg.getMsg();

                loadData(); // 更新个人信息
            }
        }
    };

    private void loadData() {
        // isAccess decides between asking the server and showing the logged-out state; the reply
        // to getUserDetail comes to onApiSuccess because this fragment is the callback.
        if (ac.isAccess()) {//解析出个人信息
            name_ll.setVisibility(View.VISIBLE);
            no_login.setVisibility(View.GONE);
            sign_tv.setVisibility(View.VISIBLE);
            ac.api.getApiClient(LoginApiClient.class)
                    .getUserDetail(this);

        } else {
            // Logged out: stored user info is cleared, the default avatar shown, and the name
            // block and signature hidden behind the no_login prompt.
            ac.clearUserInfo();
            ac.setImage(head_iv, R.drawable.login_p);
            no_login.setVisibility(View.VISIBLE);
            name_ll.setVisibility(View.GONE);
            sign_tv.setVisibility(View.GONE);
        }

    }

    private void refreshRed() {
        // getMessageListSize gives the local count for ac.user_id as text; render later replaces
        // this text with the local count plus the server count.
        news_manage_tv.setText(MessageTool.getMessageTool(_activity)
                .getMessageListSize(ac.user_id));
        if (MessageTool.getMessageTool(_activity).hasNewMessage(ac.user_id)) {
            red.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when
            // it appears.
            red.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRed();

        // Visibility follows the identity already stored in ac, before the server replies; render
        // repeats these rules after saving the fresh identity. The "4" branch leaves my_activity
        // and integral as they were.
        if ("3".equals(ac.identity)) {
            theme_manage_tv.setVisibility(View.VISIBLE);
            line_my_act.setVisibility(View.VISIBLE);
            vip_iv.setVisibility(View.VISIBLE);
            my_yueya_page.setVisibility(View.VISIBLE);
            launch_activity.setVisibility(View.VISIBLE);
            my_activity.setVisibility(View.VISIBLE);
            grow_up_record.setVisibility(View.VISIBLE);
            my_paste.setVisibility(View.VISIBLE);
        } else if ("4".equals(ac.identity)) {
            theme_manage_tv.setVisibility(View.GONE);
            line_my_act.setVisibility(View.GONE);
            launch_activity.setVisibility(View.VISIBLE);
            vip_iv.setVisibility(View.VISIBLE);
            my_yueya_page.setVisibility(View.GONE);
            grow_up_record.setVisibility(View.GONE);
            my_paste.setVisibility(View.VISIBLE);
        } else {
            theme_manage_tv.setVisibility(View.GONE);
            vip_iv.setVisibility(View.GONE);
            launch_activity.setVisibility(View.GONE);
            my_yueya_page.setVisibility(View.VISIBLE);
            my_activity.setVisibility(View.VISIBLE);
            grow_up_record.setVisibility(View.VISIBLE);
            my_paste.setVisibility(View.VISIBLE);
            integral.setVisibility(View.VISIBLE);
            line_my_act.setVisibility(View.VISIBLE);
        }
        // Runs last, after the badge and visibility are set, so a successful reply can overwrite
        // both through render.
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Without access, every view except the settings button opens LoginActivity. Example: a
        // logged-out tap on my_collect_ll goes straight to login, while right_ib still opens
        // SettingActivity.
        if (ac.isAccess() || v.getId() == R.id.right_ib) {
            switch (v.getId()) {
                case R.id.friend_ll://我的好友
                    // Most entries still go through isRequireLogin; news_manage_ll,
                    // theme_manage_tv, launch_activity and integral jump directly.
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity, MyFriendActivity.class);
                    }
                    break;
                case R.id.my_attention_ll://我的关注
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity, MyAttentionActivity.class);
                    }
                    break;
                case R.id.news_manage_ll://消息管理
                    UIHelper.jump(_activity,
                            MessageManageActivity.class);
                    break;
                case R.id.my_collect_ll://我的收藏
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity,
                                MyCollectActivity.class);
                    }
                    break;

                case R.id.theme_manage_tv://主题管理

                    UIHelper.jump(_activity, ThemeManageActivity.class);
                    break;
                case R.id.my_yueya_page://我的约呀页
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity, MyYueYaPageActivity.class);
                    }
                    break;
                case R.id.launch_activity://发起活动
                    UIHelper.jump(_activity, LaunchActivity.class);
                    break;
                case R.id.my_activity://我的活动
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity, MyActivityActivity.class);
                    }
                    break;
                case R.id.grow_up_record://成长记录
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity, MyGrowUpRecordActivity.class);
                    }
                    break;
                case R.id.my_paste://我的粘贴
                    if (ac.isRequireLogin(_activity)) {
                        UIHelper.jump(_activity, MyPasteActivity.class);
                    }
                    break;
                case R.id.integral://我的积分
                    UIHelper.jump(_activity, IntegralActivity.class);
                    break;

                // info and head_iv share this case. bean is set only after a successful
                // getUserDetail reply, so before that the tap does nothing. The bean is passed as
                // a Serializable under the key "userBean".
                case R.id.info:
                case R.id.head_iv://用户信息
                    if (bean != null && ac.isRequireLogin(_activity)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("userBean", bean);
                        UIHelper.jump(_activity, PersonInfoActivity.class, mBundle);
                    }
                    break;
                case R.id.no_login://去登陆界面
                    // The result of isRequireLogin is not used here.
                    ac.isRequireLogin(_activity);
                    break;
                case R.id.right_ib://设置
                    UIHelper.jump(_activity, SettingActivity.class);
                    break;
                default:
                    break;
            }
        } else {
            UIHelper.jump(_activity, LoginActivity.class);
        }
    }

    private UserDetailBean bean;

    @Override
    public void onApiStart(String tag) {

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        // The loading dialog is hidden on every reply, OK or not; a non-OK reply keeps the
        // previous bean and screen.
        _activity.hideLoadingDlg();
        if (res.isOK()) {//成功后解析出个人信息
            // The cast relies on getUserDetail being the only request that uses this fragment as
            // its callback.
            bean = (UserDetailBean) res;

            render(bean);
        }

    }

    private void render(UserDetailBean bean) {
        identity = bean.getContent().getIdentity();
        // An empty or null head_pic falls back to the same login_p drawable used in the logged-out
        // state.
        if (TextUtils.isEmpty(bean.getContent().getHead_pic())) {
            ac.setImage(head_iv, R.drawable.login_p);
        } else {
            ac.setImage(head_iv, bean.getContent().getHead_pic());
        }
        // Only sex "1" gets man_p; any other value, including null, gets woman_p.
        if ("1".equals(bean.getContent().getSex())) {
            sex_iv.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.man_p));
        } else {
            sex_iv.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.woman_p));
        }
        name_tv.setText(bean.getContent().getNickname());

        if (TextUtils.isEmpty(bean.getContent().getSign())) {
            sign_tv.setText("传说有签名会更美丽哟!");
        } else {
            sign_tv.setText(bean.getContent().getSign());
        }
        // The badge total is the local message count plus the server's msg_count. Both go through
        // Integer.parseInt, so each must be a decimal integer string or a NumberFormatException is
        // thrown. Example: local "3" and server "2" are added as ints before conversion, so the
        // text shows 5, not 32.
        int m_count = Integer
                .parseInt(MessageTool.getMessageTool(ac)
                        .getMessageListSize(
                                ac.user_id));
        int s_count = Integer.parseInt(bean.getContent().getMsg_count());
        my_attention_tv.setText(bean.getContent().getSubscribe_count());
        friend_tv.setText(bean.getContent().getBookfriend_count());
        news_manage_tv.setText(m_count
                + s_count + "");
        my_collect_tv.setText(bean.getContent().getCollect_count());
        // Saved before the checks below, which read ac.identity rather than the local identity
        // field.
        ac.savaIdentity(bean.getContent().getIdentity());

        if ("3".equals(ac.identity)) {
            theme_manage_tv.setVisibility(View.VISIBLE);
            line_my_act.setVisibility(View.VISIBLE);
            vip_iv.setVisibility(View.VISIBLE);
            my_yueya_page.setVisibility(View.VISIBLE);
            launch_activity.setVisibility(View.VISIBLE);
            my_activity.setVisibility(View.VISIBLE);
            grow_up_record.setVisibility(View.VISIBLE);
            my_paste.setVisibility(View.VISIBLE);
        } else if ("4".equals(ac.identity)) {
            theme_manage_tv.setVisibility(View.GONE);
            line_my_act.setVisibility(View.GONE);
            launch_activity.setVisibility(View.VISIBLE);
            vip_iv.setVisibility(View.VISIBLE);
            my_yueya_page.setVisibility(View.GONE);
            grow_up_record.setVisibility(View.GONE);
            my_paste.setVisibility(View.VISIBLE);
        } else {
            theme_manage_tv.setVisibility(View.GONE);
            vip_iv.setVisibility(View.GONE);
            launch_activity.setVisibility(View.GONE);
            my_yueya_page.setVisibility(View.VISIBLE);
            my_activity.setVisibility(View.VISIBLE);
            grow_up_record.setVisibility(View.VISIBLE);
            my_paste.setVisibility(View.VISIBLE);
            integral.setVisibility(View.VISIBLE);
            line_my_act.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failures and the other callbacks do nothing, so the screen keeps its last state.
     */
    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {

    }

    @Override
    public void onApiLoading(long count, long current, String tag) {

    }

    @Override
    public void onParseError(String tag) {

    }

    /**
     * New-message dot bound in onCreateView and toggled by refreshRed.
     */
    View red;
}
