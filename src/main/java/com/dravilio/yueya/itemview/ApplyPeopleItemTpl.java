/*
 * Displays one applicant in an activity's sign-up list: avatar, nickname and signature from an
 * ActivityUserBean.User. The row has no click handling.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityUserBean;

import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class ApplyPeopleItemTpl extends BaseTpl<ActivityUserBean.User> {

    private CircleImageView head_img;
    private TextView content_tv;
    private TextView invitation_tv;
    private String user_id;

    public ApplyPeopleItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyPeopleItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        head_img = (CircleImageView) findViewById(R.id.head_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
        invitation_tv = (TextView) findViewById(R.id.invitation_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_apply_people;
    }

    @Override
    public void setBean(ActivityUserBean.User bean, int position) {
        // A null bean is skipped, so a reused row keeps showing the user it was last bound to.
        if (bean != null) {
            this.user_id = bean.getUser_id();

            // Users without a thumbnail name, empty or null, get the new_manage drawable as their
            // avatar instead.
            if (TextUtils.isEmpty(bean.getHead_pic_thumb_name())) {
                ac.setImage(head_img, R.drawable.new_manage);
            } else {
                ac.setImage(head_img, bean.getHead_pic_thumb_name());
            }
            content_tv.setText(bean.getNickname());
            invitation_tv.setText(bean.getSign());
        }
    }
}
