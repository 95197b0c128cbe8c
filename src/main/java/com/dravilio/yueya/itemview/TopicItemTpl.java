/*
 * Binds one collected-record row. It shows the title and time and gives the row a background that
 * alternates by position. A tap opens ThemePasteDetailActivity for the row's record id.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class TopicItemTpl extends BaseTpl<MyCollectsBean.Content> implements View.OnClickListener {
    private TextView information_title_tv;
    private TextView information_time_tv;
    String record_type;
    String video_type;
    String record_id;
    /**
     * Bound item, read by onClick to get the record id.
     */
    MyCollectsBean.Content content;

    public TopicItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        information_title_tv = (TextView) findViewById(R.id.information_title_tv);
        information_time_tv = (TextView) findViewById(R.id.information_time_tv);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_information;
    }

    @Override
    public void setBean(MyCollectsBean.Content bean,int position) {
        content=bean;
        // Even positions get the gray background and odd positions the white one. The background
        // is set on every bind, so a recycled row is repainted for its new position.
        if(position%2==0){
            setBackgroundResource(R.drawable.default_button_gray);
        }else{
            setBackgroundResource(R.drawable.default_button_white);
        }
        information_title_tv.setText(bean.getTitle());
        information_time_tv.setText(bean.getTime());
        record_type=bean.getRecord_type();
        video_type=bean.getVideo_type();
        record_id=bean.getRecord_id();
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        // The record id is sent under "post_id", the key ThemePasteDetailActivity reads.
        b.putString("post_id",content.getRecord_id());
        UIHelper.jump(_activity, ThemePasteDetailActivity.class,b);
    }
}
