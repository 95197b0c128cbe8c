/*
 * Renders one collected album row. setBean fills the title and time text views from a
 * MyCollectsBean.Content and caches its record fields, and a tap anywhere on the row opens
 * AlbumDetailActivity. The click reads the record_id cached by the most recent setBean call, so a
 * row must be bound before it is tapped, and rebinding a reused view replaces that id.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.ui.radio.AlbumDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

/**
 * Desc :专辑item
 */
public class AlbumItemTpl extends BaseTpl<MyCollectsBean.Content> implements View.OnClickListener {

  private TextView radio_title_tv;
  private TextView radio_time_tv;
  MyCollectsBean.Content content;
  String record_type;
  String video_type;
  String record_id;

  public AlbumItemTpl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlbumItemTpl(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    radio_title_tv = (TextView) findViewById(R.id.radio_title_tv);
    radio_time_tv = (TextView) findViewById(R.id.radio_time_tv);
    // The whole row view is the click target, not just the two text views, so taps on padding or
    // empty space also open the album.
    setOnClickListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_radio;
  }

  @Override
  public void setBean(MyCollectsBean.Content bean, int position) {
    this.content = bean;
    radio_title_tv.setText(bean.getTitle());
    radio_time_tv.setText(bean.getTime());
    record_type = bean.getRecord_type();
    video_type = bean.getVideo_type();
    record_id = bean.getRecord_id();
  }

  @Override
  public void onClick(View view) {
    Bundle b = new Bundle();
    // onClick sends whatever record_id the last setBean stored under the album_id key, including a
    // null one if the bean had none.
    b.putString("album_id",record_id);
    UIHelper.jump(_activity, AlbumDetailActivity.class,b);
  }


}
