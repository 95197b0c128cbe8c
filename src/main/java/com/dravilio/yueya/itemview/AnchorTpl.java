/*
 * Renders one anchor row: head thumbnail, name and signature from a PlayerItem. On tap it opens
 * AnchorDetailActivity with that anchor's player_id. Only PlayerItem beans are bound, and the item
 * kept from the last such bind is what the click reads.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.PlayerItem;
import com.dravilio.yueya.ui.radio.AnchorDetailActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

/**
 * Desc : 主播item
 */
public class AnchorTpl extends BaseTpl<NetResult> implements View.OnClickListener {

  RoundRectImageView mRoundRectImageView;
  TextView name;
  TextView content;
  PlayerItem item;

  public AnchorTpl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnchorTpl(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    mRoundRectImageView = (RoundRectImageView) findView(R.id.pic);
    name = (TextView) findView(R.id.name);
    content = (TextView) findView(R.id.content);
    setOnClickListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_anchor;
  }

  @Override
  public void setBean(NetResult bean, int position) {
    if (bean instanceof PlayerItem) {
      item = (PlayerItem) bean;
      // An empty or null thumbnail name falls back to the bundled default icon instead of loading
      // an image by name.
      if (TextUtils.isEmpty(item.getHead_pic_thumb_name())) {
        ac.setImage(mRoundRectImageView, R.drawable.icon_default);
      } else {
        ac.setImage(mRoundRectImageView, item.getHead_pic_thumb_name());
      }
      name.setText(item.getName());
      content.setText(item.getSign());
    }
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    // Uses the item from the most recent PlayerItem bind; a tap before any bind would read a null
    // item.
    bundle.putString("player_id", item.getPlayer_id());
    UIHelper.jump(_activity, AnchorDetailActivity.class, bundle);
  }
}
