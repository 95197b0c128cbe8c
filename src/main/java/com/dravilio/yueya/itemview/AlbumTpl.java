/*
 * Shows one grid row of up to two albums from an AlbumListBean. The first entry always fills the
 * left RadioView, and the second fills the right one only when the list has exactly two entries;
 * otherwise the right view is hidden. Clicking either view opens AlbumDetailActivity with that
 * entry's id under album_id.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumItem;
import com.dravilio.yueya.bean.AlbumListBean;
import com.dravilio.yueya.ui.radio.AlbumDetailActivity;
import com.dravilio.yueya.widget.RadioView;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class AlbumTpl extends BaseTpl<NetResult> implements View.OnClickListener {

  RadioView mRadioView1;
  RadioView mRadioView2;
  private GridView gridView;
  private AlbumListBean albumListBean;
  private String radio_id;

  public AlbumTpl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlbumTpl(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    mRadioView1 = (RadioView) findView(R.id.radio1);
    mRadioView2 = (RadioView) findView(R.id.radio2);
    mRadioView1.setOnClickListener(this);
    mRadioView2.setOnClickListener(this);

  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_album_list;
  }

  @Override
  public void setBean(NetResult bean, int position) {
    if (bean instanceof AlbumListBean) {
      this.albumListBean = (AlbumListBean) bean;

      // Requires a non-empty content list, because get(0) throws on an empty one.
      AlbumItem radioItem = albumListBean.getContent().get(0);
      mRadioView1.render(radioItem.getPic_name(), radioItem.getTitle(), radioItem.getPlay_count());
      if (albumListBean.getContent().size() == 2) {
        radioItem = albumListBean.getContent().get(1);
        mRadioView2.render(radioItem.getPic_name(), radioItem.getTitle(), radioItem.getPlay_count());
        mRadioView2.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE instead of GONE keeps the right slot's space in the layout while hiding it.
        mRadioView2.setVisibility(View.INVISIBLE);
      }
    }

  }

  @Override
  public void onClick(View view) {
    // id starts as an empty string, so an unmatched view id still sends a non-null album_id;
    // radio2 only receives clicks when a second entry exists, since an invisible view gets no
    // clicks.
    String id = "";
    switch (view.getId()) {
      case R.id.radio1:
        id = albumListBean.getContent().get(0).getId();
        break;
      case R.id.radio2:
        id = albumListBean.getContent().get(1).getId();
        break;
    }

    Bundle b = new Bundle();
    b.putString("album_id", id);
    UIHelper.jump(_activity, AlbumDetailActivity.class, b);
  }
}
