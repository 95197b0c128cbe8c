/*
 * Renders one radio program in an anchor's detail list, showing its picture, title and its play
 * count after the label 播放. Tapping the row opens RadioPlayActivity for that program.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.RadioItem;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

public class AnchorDetailTpl extends BaseTpl<NetResult> implements View.OnClickListener {

  RoundRectImageView mRoundRectImageView;
  TextView name;
  TextView content;
  RadioItem item;

  public AnchorDetailTpl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnchorDetailTpl(Context context) {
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
    return R.layout.item_anchor_detail;
  }

  @Override
  public void setBean(NetResult bean, int position) {
    // Beans of any other type leave the views and item untouched, so the row keeps showing the
    // previously bound program.
    if (bean instanceof RadioItem) {
      item = (RadioItem) bean;
      ac.setImage(mRoundRectImageView, item.getPic_name());
      name.setText(item.getTitle());
      content.setText("播放：" + item.getPlay_count());
    }
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    // item is set only by a RadioItem bind, so a tap before any such bind would read a null item;
    // the id is sent under the radio_id key.
    bundle.putString("radio_id", item.getRadio_id());
    UIHelper.jump(_activity, RadioPlayActivity.class, bundle);
  }
}
