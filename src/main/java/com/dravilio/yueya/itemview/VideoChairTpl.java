/*
 * Renders one video row in a list and, on tap, opens either a series screen or a single-video
 * detail screen. setBean copies the row's picture, title, play count and update time into the
 * views and keeps the series flag and video id. onClick reads those two fields later, so a tap
 * acts on whichever item was last bound to this recycled view.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.VideoItem;
import com.dravilio.yueya.ui.chair.VideoChairDetailActivity;
import com.dravilio.yueya.ui.chair.VideoChairSeriseActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

public class VideoChairTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    int position;
    private RoundRectImageView pic_video;
    private TextView name_video;
    private TextView count_video;
    private TextView time_video;
    private String series_flag;
    private String video_id;

    public VideoChairTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChairTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        pic_video = (RoundRectImageView) findViewById(R.id.pic_video);
        name_video = (TextView) findViewById(R.id.name_video);
        count_video = (TextView) findViewById(R.id.count_video);
        time_video = (TextView) findViewById(R.id.time_video);
        setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_chair;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        // Beans of any other type are skipped, which leaves the views and the stored id and flag
        // from the previous bind in place.
        if (bean instanceof VideoItem) {
            VideoItem mVideoItem= (VideoItem) bean;
            this.position = position;
            ac.setImage(pic_video,mVideoItem.getPic_thumb_name());
            name_video.setText(mVideoItem.getTitle());
            count_video.setText(mVideoItem.getPlay_count());
            time_video.setText(mVideoItem.getUpdate_time());
            series_flag=mVideoItem.getSeries_flag();
            video_id=mVideoItem.getVideo_id();

        }
    }

    @Override
    public void onClick(View view) {
        // Both targets receive the id under "video_id". Flag "1" opens the series screen. Flag "2"
        // opens the detail screen with type "1". Any other flag value makes the tap do nothing.
        Bundle b=new Bundle();
        b.putString("video_id",video_id);
        if(series_flag.equals("1")){
            UIHelper.jump(_activity,VideoChairSeriseActivity.class,b);
        }else if(series_flag.equals("2")){
            b.putString("type","1");
            UIHelper.jump(_activity,VideoChairDetailActivity.class,b);
        }
    }

}
