/*
 * Displays one private-letter summary and opens the letter on tap. setBean accepts only
 * UserPriletterBean.Content: it passes the thumbnail name, or the default icon when that name is
 * empty, to ac.setImage for head_civ, fills the nickname, the formatted time and the content, and
 * keeps the letter id. onClick reads that id and, once it is set, jumps to LetterDetailActivity
 * with it under the "msg_id" key.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.UserPriletterBean;
import com.dravilio.yueya.ui.person.LetterDetailActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

/**
 * 私信列表
 */
public class MessageTpl  extends BaseTpl<NetResult> implements View.OnClickListener{

    CircleImageView head_civ;
    TextView time_tv;
    TextView name_tv;
    TextView content_tv;
    /**
     * Written by setBean and read by onClick; it stays null until a Content bean has been bound,
     * so a tap before then does nothing.
     */
    private String priletter_id;

    public MessageTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTpl(Context context) {
        super(context);
    }

    protected void initView() {
        head_civ = (CircleImageView)findView(R.id.head_civ);
        time_tv = (TextView)findView(R.id.time_tv);
        name_tv = (TextView)findView(R.id.name_tv);
        content_tv = (TextView)findView(R.id.content_tv);
        setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.item_letter_fragment;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if(bean instanceof UserPriletterBean.Content){
            UserPriletterBean.Content item = (UserPriletterBean.Content)bean;
            // TextUtils.isEmpty is true for both null and "", so either case takes the
            // default-icon branch.
            if(TextUtils.isEmpty(item.getHead_thumb_pic_name())){
                ac.setImage(head_civ,R.drawable.icon_default);
            }else{
                ac.setImage(head_civ,item.getHead_thumb_pic_name());
            }
            priletter_id = item.getPriletter_id();
            name_tv.setText(item.getNick_name());
            time_tv.setText(DateUtil.timeLogic(item.getTime()));
            content_tv.setText(item.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        final Bundle b = new Bundle();
        // Skips navigation for a row that never received a Content bean.
        if(priletter_id != null){
            b.putString("msg_id",priletter_id);
            UIHelper.jump(_activity, LetterDetailActivity.class, b);
        }
    }
}
