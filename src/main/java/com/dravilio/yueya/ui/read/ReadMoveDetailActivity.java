/*
 * Shows the details of one activity and lets the user sign up, cancel, call, open the map, view
 * joined users and share. onCreate binds the views, requests the detail for the intent's "id", and
 * onApiSuccess passes the "getActivityDetail" response to render, which fills the views, the
 * joined-user strip, the picture list and the share payload. The text of apply_btn doubles as its
 * state: render sets it, onClick branches on it, and the join and cancel responses swap it. The
 * fields item, pics and umWeb stay null until the first detail response has been rendered.
 */
package com.dravilio.yueya.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.maplib.ActivityAddressActivity;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityDetailBean;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.MovementUserView;
import com.dravilio.yueya.widget.PicListView;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ReadMoveDetailActivity extends BaseActivity {
    /**
     * Starts as the intent's "id" extra and is reassigned by render; detail reloads, cancel
     * requests and the applicant list all use it.
     */
    private String activity_id; //活动id
    private String state;
    private ImageView read_head_img1;


    private TextView apply_btn;
    private TextView read_content_tv;
    private TextView read_sponsor_tv;
    private TextView read_address;
    private TextView read_end_time_tv;
    private TextView merry_tv;
    private TextView read_start_time_tv;
    private TextView phone_tv;
    /**
     * Set only in render, from the same content id as activity_id, and sent to JoinActivity, so it
     * is null until a detail has been rendered.
     */
    private String activityId;
    private Map<String, String> map = new HashMap<>();
    /**
     * Users shown in mMovementUserView; render rebuilds it, and the join and cancel responses edit
     * it in place.
     */
    List<MovementUserView.Pic> pics;
    private MovementUserView mMovementUserView;
    private String share_url;
    private BaseLibTopbarView mBaseLibTopbarView;
    private String share_title;
    private String share_img;
    private String share_content;
    /**
     * Last rendered detail; null until the first successful "getActivityDetail" response, so every
     * click handler that reads it checks for null first.
     */
    private ActivityDetailBean item;
    private TextView intro_tv;
    /**
     * Share payload built in render; the share button passes it to the dialog even while it is
     * still null.
     */
    private UMWeb umWeb;

    private PicListView mPicListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The "state" extra chooses between the disabled labels and the normal sign-up label in
        // render.
        activity_id = getIntent().getStringExtra("id");
        state = getIntent().getStringExtra("state");
        setContentView(R.layout.activity_read_detail);


        try {
            init();
            // Any exception from init or the request is printed and swallowed, and initView still
            // runs afterwards.
            AppUtil.getYueyaApiClient(ac).getActivityDetail(activity_id, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void init() {
        mMovementUserView=(MovementUserView)findViewById(R.id.movementUser);
        mPicListView = (PicListView) findView(R.id.pic_list);
        mMovementUserView.setOnClickListener(this);
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
        mBaseLibTopbarView.recovery().setTitle("活动详情").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        mBaseLibTopbarView.setRight2ImageButton(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a detail has been rendered, umWeb is null here.
                new UmShareDialog(_activity).show(_activity,umWeb);
            }
        });
        mBaseLibTopbarView.setRightImageButton(R.drawable.icon_map_write, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map opens only when a longitude string is present and non-empty; otherwise
                // the tap does nothing.
                if(item!=null && item.getContent().getLon()!=null && !TextUtils.isEmpty(item.getContent().getLon())){
                    ActivityAddressActivity.gotoMyPostion(_activity,item.getContent().getAddress(),item.getContent().getLon(),item.getContent().getLat());
                }

            }
        });
        read_content_tv = (TextView) findViewById(R.id.read_content_tv);
        read_sponsor_tv = (TextView) findViewById(R.id.read_sponsor_tv);
        read_address = (TextView) findViewById(R.id.read_address);
        read_end_time_tv = (TextView) findViewById(R.id.read_end_time_tv);
        merry_tv = (TextView) findViewById(R.id.merry_tv);
        read_start_time_tv = (TextView) findViewById(R.id.read_start_time_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        intro_tv = (TextView) findViewById(R.id.intro_tv);
        apply_btn = (TextView) findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener(this);
        // The button is visible only for identity "2"; onResume runs after this and sets GONE
        // instead of INVISIBLE for other identities.
        if ("2".equals(ac.identity)) {
            apply_btn.setVisibility(View.VISIBLE);
        } else {
            apply_btn.setVisibility(View.INVISIBLE);
        }
        if (apply_btn.getText().toString().equals("取消报名")) {

        }
        phone_tv.setOnClickListener(this);
        read_address.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the identity check on every return to the screen, so a change in ac.identity
        // while away is reflected here.
        if ("2".equals(ac.identity)) {
            apply_btn.setVisibility(View.VISIBLE);
        } else {
            apply_btn.setVisibility(View.GONE);
        }
        // A reload happens only once a detail is loaded, so the first resume after onCreate does
        // not send a second request alongside onCreate's.
        if (item != null) {
            try {
                AppUtil.getYueyaApiClient(ac).getActivityDetail(activity_id, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                // Acts only when ac.isRequireLogin returns true and a detail is loaded; otherwise
                // the tap does nothing.
                if (ac.isRequireLogin(_activity) && item!=null) {
                    // The branch is chosen by the current label. For example, after render sets
                    // "取消报名", a tap sends cancelJoinActivity, and that response resets the label
                    // to "我要报名".
                    if (apply_btn.getText().toString().equals("我要报名")) {
                        Bundle bundle=new Bundle();
                        bundle.putString("activityId",activityId);
                        UIHelper.jump(_activity, JoinActivity.class,bundle);

                    }else if(apply_btn.getText().toString().equals("第三方报名")){
                        // Only shows a toast; no URL is opened.
                        UIHelper.t(_activity,"跳转到第三方报名的url");
                    }else if (apply_btn.getText().equals("取消报名")) {
                        AppUtil.getYueyaApiClient(ac).cancelJoinActivity(activity_id, this);
                    }
                }
                break;
            case R.id.phone_tv:
                // Dials whatever text render placed in phone_tv, and does nothing when it is
                // empty.
                if (!TextUtils.isEmpty(phone_tv.getText().toString())) {
                    UIHelper.dailPhone(_activity, phone_tv.getText().toString());
                }
                break;
            case R.id.read_address:
                // Unlike the topbar map button, this does not check for a longitude before opening
                // the map.
                if(item!=null){
                    ActivityAddressActivity.gotoMyPostion(_activity,item.getContent().getAddress(),item.getContent().getLon(),item.getContent().getLat());
                }
                break;
            case R.id.movementUser:
                Bundle b=new Bundle();
                // Sends activity_id under the key "activity_id", not "id".
                b.putString("activity_id",activity_id);
                UIHelper.jump(_activity,ApplyPeopleActivity.class,b);
                break;
        }
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if (res.isOK()) {
            if ("getActivityDetail".equals(tag)) {
                // This local variable shadows the field; render stores it into this.item.
                ActivityDetailBean item = (ActivityDetailBean) res;
                render(item);
            } else if ("joinActivity".equals(tag)) {
                // Puts the current user at the front of the strip unless the same user_id is
                // already there. For example, pics [A, B] with user C becomes [C, A, B], while A
                // joining again leaves it unchanged.
                boolean isHas = false;
                if(pics==null){
                    pics=new ArrayList<>();
                }
                for (MovementUserView.Pic item:pics){
                    if(ac.user_id.equals(item.id)){
                        isHas=true;
                        break;
                    }
                }
                if(!isHas){
                    pics.add(0,new MovementUserView.Pic(ac.user_id,ac.head_pic));
                }
                // The count still comes from the last rendered detail, so it is not raised locally
                // even though the strip gains a user.
                mMovementUserView.initView(pics,item.getContent().getJoin_count());
                apply_btn.setBackgroundResource(R.drawable.bg_apply_btn_two);
                apply_btn.setText("取消报名");
                apply_btn.setTextColor(0xFFFFFFFF);
            } else if ("cancelJoinActivity".equals(tag)) {
                if(pics==null){
                    pics=new ArrayList<>();
                }
                // Removes only the first entry with the current user's id; breaking right after
                // the remove ends the loop before the iterator advances again.
                for (MovementUserView.Pic item:pics){
                    if(ac.user_id.equals(item.id)){
                        pics.remove(item);
                        break;
                    }
                }
                // The count is again the stale value from the last detail response.
                mMovementUserView.initView(pics,item.getContent().getJoin_count());
                apply_btn.setBackgroundResource(R.drawable.bg_apply_btn);
                apply_btn.setText("我要报名");
                apply_btn.setTextColor(0xFFFFFFFF);
            }
        } else {
            // Any non-OK response, whatever its tag, is passed to the shared error-code handler.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    /**
     * A null detail is ignored. Any exception after that is printed and stops the remaining steps,
     * so the views set before the failing step keep their new values and the rest keep their old
     * ones.
     */
    private void render(ActivityDetailBean item) {
        if (item == null)
            return;
        try {
            this.item=item;
            //横向可滚动用户列表
             pics=new ArrayList<>();
            if (item.getContent().getJoin_users() != null) {
                for (ActivityDetailBean.User user:item.getContent().getJoin_users()) {
                    pics.add(new MovementUserView.Pic(user.getUser_id(),user.getHead_pic_thumb_name()));
                }
            }
            // Each render replaces the strip with the server's join_users list.
            mMovementUserView.initView(pics,item.getContent().getJoin_count());
            //设置报名按钮
            if(TextUtils.isEmpty(item.getContent().getSignUpUrl())){
                apply_btn.setText("我要报名");
            }else{
                apply_btn.setText("第三方报名");
            }
            // Reassigns the id from the response, and both id fields then hold the same value.
            activity_id = item.getContent().getActivity_id(); //活动id
            activityId = item.getContent().getActivity_id();
            share_title = item.getContent().getTitle();
            read_content_tv.setText(share_title);
            read_sponsor_tv.setText(item.getContent().getCreator());
            read_address.setText(item.getContent().getAddress());
            read_start_time_tv.setText(item.getContent().getBegin_time());
            read_end_time_tv.setText(item.getContent().getEnd_time());
            merry_tv.setText(item.getContent().getPrice_info());
            phone_tv.setText(item.getContent().getPhone());
            intro_tv.setText(item.getContent().getIntro());
            share_url = item.getContent().getShare_url();
            // The share link is a fixed web prefix followed by the content's share_url; the title
            // serves as both the title and the description, with a bundled thumbnail image.
            umWeb = new UMWeb("http://web.app-host.example/YueyaApp/" + item.getContent().getShare_url());
            umWeb.setTitle(item.getContent().getTitle());
            umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));
            umWeb.setDescription(item.getContent().getTitle());
            // Only picture names go to the list; a null pics list gives an empty list.
            ArrayList<ActivityDetailBean.Pic>  picBeans=item.getContent().getPics();
            List<String>  picList=new ArrayList<>();
            if (picBeans != null) {
                for(ActivityDetailBean.Pic  pic:picBeans){
                    picList.add(pic.getPic_name());
                }
            }
            mPicListView.initPicAndVideo(picList,"","");
            mPicListView.setmPicListViewListener(new PicListView.PicListViewListener() {
                @Override
                public void OnCLickItem(PicListView.Item item) {
                    // Video items are ignored; a picture opens the pager at that url's position
                    // among mPicListView's pictures.
                    if(!item.isVideo){
                        PhotoPagerActivity.gotoActivity(_activity,mPicListView.getPics(),mPicListView.getPosition(item.url));
                    }
                }

                @Override
                public void OnCLickPic(String url) {

                }
            });
            // States "3" and "2" disable the button with their own labels; any other state,
            // including null, enables it and picks the label from is_join.
            if("3".equals(state)){
                apply_btn.setBackgroundResource(R.drawable.bg_apply_btn_three);
                apply_btn.setText("已失效");
                apply_btn.setTextColor(0xFFFFFFFF);
                apply_btn.setEnabled(false);
            }else if("2".equals(state)){
                apply_btn.setBackgroundResource(R.drawable.bg_apply_btn_three);
                apply_btn.setText("已结束");
                apply_btn.setTextColor(0xFFFFFFFF);
                apply_btn.setEnabled(false);
            }else{
                // Sets the flag that ReadMoveDetailActivity1 checks on resume to reload its
                // detail.
                ac.ischange=true;

                apply_btn.setEnabled(true);
                // An is_join of "1" shows the cancel label, so the next tap sends
                // cancelJoinActivity.
                if("1".equals(item.getContent().getIs_join())){
                    apply_btn.setBackgroundResource(R.drawable.bg_apply_btn_two);
                    apply_btn.setText("取消报名");
                    apply_btn.setTextColor(0xFFFFFFFF);
                }else{
                    apply_btn.setBackgroundResource(R.drawable.bg_apply_btn);
                    apply_btn.setText("我要报名");
                    apply_btn.setTextColor(0xFFFFFFFF);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    // 分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the Umeng share API so that share flows started from
        // UmShareDialog can complete their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
