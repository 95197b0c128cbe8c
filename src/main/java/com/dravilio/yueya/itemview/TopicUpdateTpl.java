/*
 * Binds a row for a post update. It takes a plain NetResult and draws only when that result is a
 * PasteBean.ContentPaste; any other result leaves the row unchanged. It shows a comment icon whose
 * variant depends on whether the comment count is above zero, along with the count, title, avatar,
 * nickname, topic and time. A tap opens ThemePasteDetailActivity for the stored post id, with type
 * "post".
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.PasteBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class TopicUpdateTpl extends BaseTpl implements View.OnClickListener {
    private ImageView comment_iv;
    private TextView comment_tv;
    private CircleImageView head_civ;
    private TextView title_tv;
    private TextView name_tv;
    private TextView topic_tv;
    private TextView time_tv;
    private String post_id;

    public TopicUpdateTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicUpdateTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        comment_iv = (ImageView) findView(R.id.comment_iv);
        comment_tv = (TextView) findView(R.id.comment_count_tv);
        head_civ = (CircleImageView) findView(R.id.head_civ);
        title_tv = (TextView) findView(R.id.title_tv);
        name_tv = (TextView) findView(R.id.name_tv);
        topic_tv = (TextView) findView(R.id.topic_tv);
        time_tv = (TextView) findView(R.id.time_tv);
        // The click listener goes on root, not on this view itself.
        root.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_topic_update;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof PasteBean.ContentPaste) {
            PasteBean.ContentPaste pasteItem = (PasteBean.ContentPaste) bean;
            // The comment count must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException otherwise, including on null. A count of "0" gets
            // icon_comment_n, and "1" or more gets icon_comment_p.
            if (Integer.parseInt(pasteItem.getComment_count()) > 0) {
                ac.setImage(comment_iv, R.drawable.icon_comment_p);
            } else {
                ac.setImage(comment_iv, R.drawable.icon_comment_n);
            }
            post_id = pasteItem.getPost_id();
            comment_tv.setText(pasteItem.getComment_count());
            title_tv.setText(pasteItem.getPost_title());
            // An empty thumbnail name falls back to a local head drawable.
            if (TextUtils.isEmpty(pasteItem.getHead_pic_thumb_name())) {
                ac.setImage(head_civ, R.drawable.head1);
            } else {
                ac.setImage(head_civ, pasteItem.getHead_pic_thumb_name());
            }
            name_tv.setText(pasteItem.getNickname());
            // The topic is shown with a "#" prefix, for example "#news".
            topic_tv.setText("#" + pasteItem.getTopic_title());
            time_tv.setText(pasteItem.getTime());
        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // post_id comes from the last ContentPaste bind. It stays null if no such bind has
        // happened.
        bundle.putString("post_id", post_id);
        // Type is fixed to "post" here, while the other post rows copy it from the current intent.
        bundle.putString("type","post");
        UIHelper.jump(_activity, ThemePasteDetailActivity.class,bundle);
    }
}
