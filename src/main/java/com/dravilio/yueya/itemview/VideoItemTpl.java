/*
 * Shows one collected video as a title-and-time row and, on tap, opens the video detail screen for
 * it. setBean stores the record id and video type. onClick sends them as "video_id" and "type", so
 * the record id serves as the video id on that screen.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.ui.chair.VideoChairDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class VideoItemTpl extends BaseTpl<MyCollectsBean.Content> implements View.OnClickListener {
    private TextView video_title_tv;
    private TextView video_time_tv;
    MyCollectsBean.Content content;
    String record_id;
    String video_type;
    String record_type;
    public VideoItemTpl(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public VideoItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        video_title_tv=(TextView)findViewById(R.id.video_title_tv);
        video_time_tv=(TextView)findViewById(R.id.video_time_tv);
        setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video;
    }

    @Override
    public void setBean(MyCollectsBean.Content bean, int position) {
        content=bean;
        video_title_tv.setText(bean.getTitle());
        video_time_tv.setText(bean.getTime());
        record_type=bean.getRecord_type();
        video_type=bean.getVideo_type();
        record_id=bean.getRecord_id();
    }

    @Override
    public void onClick(View view) {
        // The bundle is built at tap time from the fields of the last setBean, so a recycled row
        // opens the item it currently shows. A null type is stored in the bundle as null.
        Bundle b=new Bundle();
        b.putString("video_id",record_id);
        b.putString("type",video_type);
        UIHelper.jump(_activity,VideoChairDetailActivity.class,b);
    }
}
