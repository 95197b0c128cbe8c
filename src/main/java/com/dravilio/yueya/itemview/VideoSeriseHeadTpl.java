/*
 * Fills the header of a video series list with the series intro, title, play count and cover
 * picture. setBean accepts only a series Content bean. The play button inside the header is routed
 * to this class's onClick.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.VideoSeriesDetailBean;
import com.dravilio.yueya.widget.MoreTextView;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.view.BaseTpl;

public class VideoSeriseHeadTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    MoreTextView info;
    TextView title;
    TextView video_count;
    ImageView pic;

    /**
     * Holds the last bound series Content. It stays null until a matching bean arrives.
     */
    VideoSeriesDetailBean.Content item;

    public VideoSeriseHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSeriseHeadTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        info = (MoreTextView) findView(R.id.info);
        title = (TextView) findView(R.id.title);
        video_count = (TextView) findView(R.id.video_count);
        pic = (ImageView) findView(R.id.pic);
        findViewById(R.id.play).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_series_head;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        // Any other NetResult subtype is skipped without clearing the views, so earlier values
        // stay on screen.
        if (bean instanceof VideoSeriesDetailBean.Content) {
            item = (VideoSeriesDetailBean.Content) bean;
            info.setText(item.getIntro());
            title.setText(item.getTitle());
            video_count.setText(item.getPlay_count());
            ac.setImage(pic, item.getPic_name());
        }
    }

    @Override
    public void onClick(View v) {

    }
}
