/*
 * Binds one user from a user-search result, showing avatar, nickname and signature in the same
 * layout as the followed-users row. Tapping friend_ll opens that user's posts screen, passing
 * user_id from the bean saved in setBean.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.SelectUserBean;
import com.dravilio.yueya.ui.communication_circle.OtherThemePasteActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class FriendSearchTpl extends BaseTpl<SelectUserBean.Content> implements View.OnClickListener {
    private CircleImageView head_civ;
    private TextView name_tv;
    private TextView content_tv;
    private View friend_ll;
    private SelectUserBean.Content bean;
    public FriendSearchTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendSearchTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        head_civ = (CircleImageView) findView(R.id.head_civ);
        name_tv = (TextView) findView(R.id.name_tv);
        content_tv = (TextView) findView(R.id.content_tv);
        friend_ll = findView(R.id.friend_ll);

        // Only the friend_ll area is clickable, not the whole template view.
        friend_ll.setOnClickListener(this); //他人主题贴
    }

    @Override
    protected int getLayoutId() {
        // Shares item_concerns with ConcernsTpl, so the view ids looked up in initView must exist
        // in that layout.
        return R.layout.item_concerns;
    }

    @Override
    public void setBean(SelectUserBean.Content bean, int position) {
        this.bean = bean;
        // An empty thumbnail name uses the default avatar. Otherwise the name is appended to a
        // fixed server file path, as in ConcernsTpl.
        if (TextUtils.isEmpty(bean.getHead_pic_thumb_name())) {
            ac.setImage(head_civ, R.drawable.new_manage);
        } else {
            ac.setImage(head_civ, "http://web.app-host.example/YueyaApp/file/"+bean.getHead_pic_thumb_name());
        }
        name_tv.setText(bean.getNickname());
        content_tv.setText(bean.getSign());
    }
    //联系人..他人主题贴
    @Override
    public void onClick(View view) {
        // The target user's id comes from the bean stored by setBean, so a tap before binding has
        // no bean to read.
        Bundle bundle=new Bundle();
        bundle.putString("user_id",bean.getUser_id());
        UIHelper.jump(_activity, OtherThemePasteActivity.class,bundle);
    }
}
