/*
 * Shows one collected program's title and time as given by the bean, and opens RadioPlayActivity
 * when the row is tapped.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

/**
 * 收藏节目ITEM
 */
public class RadioItemTpl extends BaseTpl<MyCollectsBean.Content>implements View.OnClickListener {
    private TextView radio_title_tv;
    private TextView radio_time_tv;
    MyCollectsBean.Content content;
    String record_type;
    String video_type;
    String record_id;
    public RadioItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioItemTpl(Context context) {
        super(context);
    }

    protected void initView() {
        radio_title_tv = (TextView)findViewById(R.id.radio_title_tv);
        radio_time_tv = (TextView)findViewById(R.id.radio_time_tv);
        this.setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.item_radio;
    }

    /**
     * Keeps the bean and copies its type and id fields; of these, only record_id is used later,
     * when a click passes it on.
     */
    @Override
    public void setBean(MyCollectsBean.Content bean, int position) {
        content = bean;
        radio_title_tv.setText(bean.getTitle());
        radio_time_tv.setText(bean.getTime());
        record_type = bean.getRecord_type();
        video_type = bean.getVideo_type();
        record_id = bean.getRecord_id();
    }

    @Override
    public void onClick(View v) {
        // The collection's record id is sent under the key "radio_id"; record_type and video_type
        // are not consulted, so every collected item opens the radio player.
        Bundle b = new Bundle();
        b.putString("radio_id", record_id);
        UIHelper.jump(_activity, RadioPlayActivity.class, b);
    }
}
