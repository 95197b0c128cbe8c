/*
 * Shows one episode of a video series as a title and play-count row. On tap it opens the video
 * detail screen for that episode. setBean keeps the bound child item, and onClick sends its child
 * id as "video_id" with type "2".
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.VideoSeriesDetailBean;
import com.dravilio.yueya.ui.chair.VideoChairDetailActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class VideoSeriseTpl extends BaseTpl<NetResult> implements View.OnClickListener {

    TextView title;
    TextView count;

    /**
     * Set only when a VideoChildren bean is bound. onClick reads it directly, so a tap relies on
     * setBean having run with that type first.
     */
    VideoSeriesDetailBean.VideoChildren item;

    public VideoSeriseTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSeriseTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        title = (TextView) findView(R.id.title);
        count = (TextView) findView(R.id.count);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_series;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof VideoSeriesDetailBean.VideoChildren) {
            item = (VideoSeriesDetailBean.VideoChildren) bean;
            title.setText(item.getTitle());
            count.setText(item.getPlay_count());
        }
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("video_id", item.getVideo_child_id());
        b.putString("type", "2");
        UIHelper.jump(_activity, VideoChairDetailActivity.class, b);
    }
}
