/*
 * Renders one reply in a discussion feed together with the post it answers. The top block shows
 * the post's picture, title and text, and the lower block shows the replier's nickname, time and
 * message. Both the post block and the whole item open ThemePasteDetailActivity for the parent
 * post, passing post_id and type post. The id comes from the last setBean call, so rebinding a
 * reused view changes where a tap leads.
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
import com.dravilio.yueya.bean.PostRepliesBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class BbsTpl extends BaseTpl<PostRepliesBean.Content> implements View.OnClickListener {

  private CircleImageView head_civ;
  private TextView name_tv;
  private TextView time_tv;
  private TextView content_tv;
  private TextView title_tv;
  private TextView title_content_tv;
  private ImageView title_bg_iv;
  private View post_ll;
  private View item_ll;
  private String post_id;

  public BbsTpl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BbsTpl(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    head_civ = (CircleImageView) findView(R.id.head_civ);
    name_tv = (TextView) findView(R.id.name_tv);
    time_tv = (TextView) findView(R.id.time_tv);
    content_tv = (TextView) findView(R.id.content_tv);
    title_tv = (TextView) findView(R.id.title_tv);
    title_content_tv = (TextView) findView(R.id.title_content_tv);
    title_bg_iv = (ImageView) findView(R.id.title_bg_iv);
    post_ll = findView(R.id.post_ll);
    item_ll = findView(R.id.item_ll);
    post_ll.setOnClickListener(this);
    item_ll.setOnClickListener(this);

  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_bbs_view;
  }

  @Override
  public void setBean(PostRepliesBean.Content bean, int position) {
    // setBean calls getPost() and getReply() without checks, so both must be non-null; the only
    // fallback is the default picture when the post has no thumbnail.
    if (TextUtils.isEmpty(bean.getPost().getPost_pic_thumb_name())) {
      ac.setImage(title_bg_iv, R.drawable.icon_default);
    } else {
      ac.setImage(title_bg_iv, bean.getPost().getPost_pic_thumb_name());
    }
    title_tv.setText(bean.getPost().getPost_title());
    title_content_tv.setText(bean.getPost().getContent());
    this.post_id = bean.getPost().getPost_id();
    name_tv.setText(bean.getReply().getNickname());//回复人昵称
    time_tv.setText(bean.getReply().getTime());//回复时间
    content_tv.setText(bean.getReply().getReply_msg());//回复内容
  }

  @Override
  public void onClick(View v) {
    // Both ids lead to the same screen, so a tap on the reply area opens the parent post rather
    // than the reply itself.
    switch (v.getId()) {
      case R.id.post_ll:
      case R.id.item_ll:
        Bundle bundle = new Bundle();
        bundle.putString("post_id",post_id);
        // type is fixed to post for every row of this list, whichever block was tapped.
        bundle.putString("type","post");
        UIHelper.jump(_activity,ThemePasteDetailActivity.class,bundle);
        break;
    }
  }
}
