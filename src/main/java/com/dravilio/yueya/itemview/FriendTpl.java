/*
 * Renders one row of a followed-friend list from a fans content bean and handles its two click
 * targets. initView looks up the avatar, name and signature views and sends clicks on both the
 * delete icon and the row itself to onClick. setBean then stores the bean, which both click paths
 * read. Tapping the row opens the friend's theme page keyed by user_id. The delete icon asks for
 * confirmation, sends an unsubscribe request and, on success, reloads the whole list through
 * listViewHelper.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyPosterFansBean;
import com.dravilio.yueya.ui.communication_circle.OtherThemePasteActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;
import dravilio.baselib.widget.dialog.ConfirmDialog;

public class FriendTpl extends BaseTpl<MyPosterFansBean.Content> implements View.OnClickListener {

    private CircleImageView friend_head_iv;
    private TextView friend_name_tv;
    private TextView friend_context_tv;


    public FriendTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        friend_head_iv = (CircleImageView) findView(R.id.friend_head_iv);
        friend_name_tv = (TextView) findView(R.id.friend_name_tv);
        friend_context_tv = (TextView) findView(R.id.friend_context_tv);
        // The delete icon and the whole row share this listener, and onClick tells them apart by
        // view id; any id other than del_iv, including the row itself, takes the default branch.
        findViewById(R.id.del_iv).setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_friend;
    }


    /**
     * Last bound item; delete does nothing while it is null, but onClick's default branch reads
     * its user id directly.
     */
    private MyPosterFansBean.Content bean;

    @Override
    public void setBean(MyPosterFansBean.Content bean, int position) {
        this.bean = bean;
        // With no thumbnail name the local placeholder drawable is shown; otherwise the image is
        // loaded from the server file path built by appending the thumbnail name.
        if (TextUtils.isEmpty(bean.getHead_pic_thumb_name())) {
            ac.setImage(friend_head_iv, R.drawable.new_manage);
        } else {
            ac.setImage(friend_head_iv, "http://app.example/YueyaApp/file/" + bean.getHead_pic_thumb_name());
        }
        friend_name_tv.setText(bean.getNickname());
        friend_context_tv.setText(bean.getSign());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_iv:
                delete();
                break;
            default:
                Bundle b = new Bundle();
                // The theme page receives the friend's id under the key user_id.
                b.putString("user_id", bean.getUser_id());
                UIHelper.jump(_activity, OtherThemePasteActivity.class, b);
                break;
        }
    }

    private void delete(){
        if(bean != null){
            // Nothing is sent until the user confirms in the dialog, which has an empty title and
            // a prompt asking whether to unfollow this friend.
            ConfirmDialog.makeText(_activity, "", "是否要取消关注好友", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string "2" is the operation argument passed to opSubscribePoster on this
                    // unfollow path; only onApiSuccess and onApiFailure give the user any
                    // feedback.
                    AppUtil.getYueyaApiClient(ac).opSubscribePoster(bean.getUser_id(), "2", new ApiCallback() {
                        @Override
                        public void onApiStart(String tag) {

                        }

                        @Override
                        public void onApiLoading(long count, long current, String tag) {

                        }

                        @Override
                        public void onApiSuccess(NetResult res, String tag) {
                            if(res.isOK()){
                                // Rather than removing this row locally, the list is reloaded
                                // through the shared helper, so the row disappears only once the
                                // reloaded data no longer contains it.
                                listViewHelper.refresh();
                                UIHelper.t(_activity, "取消关注");
                            }else{
                                // A non-OK result is handed with its error code to the app-level
                                // handler instead of being shown here.
                                ac.handleErrorCode(_activity,res.error_code);
                            }
                        }

                        @Override
                        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                            UIHelper.t(_activity, "取消关注失败");
                        }

                        @Override
                        public void onParseError(String tag) {

                        }
                    });

                }
            });
        }
    }

}
