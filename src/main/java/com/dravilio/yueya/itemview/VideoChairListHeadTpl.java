/*
 * Binds the header row of the video list, but only for a non-null item of view type 1. It turns
 * each banner into a BannerView item made of its picture name and video id. A tap on a banner
 * opens VideoChairDetailActivity with type "1" and the tapped item's value as "video_id". Taps on
 * the row outside the banner do nothing.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.VideoIndexBean;
import com.dravilio.yueya.ui.chair.VideoChairDetailActivity;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.BannerView;

public class VideoChairListHeadTpl extends BaseTpl<VideoChairLsitItem> implements View.OnClickListener{
    private BannerView banner_video;
    private ArrayList<VideoIndexBean.Banners> list;
    public VideoChairListHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChairListHeadTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        banner_video = (BannerView) findViewById(R.id.banner_video);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_videochair_head;
    }

    @Override
    public void setBean(final VideoChairLsitItem bean, int position) {
        if (bean != null&&bean.getItemViewType() == 1) {
            list = bean.banners;
            List<BannerView.Item> pics = new ArrayList<>();
            // One BannerView item per banner, in list order, with the video id as the second
            // value.
            for (VideoIndexBean.Banners banner : list) {
                pics.add(new BannerView.Item(banner.getPic_name(), banner.getVideo_id()));
            }
            banner_video.setPics(pics);
            // A new listener replaces the old one on each bind.
            banner_video.setBannerListner(new BannerView.BannerListner() {
                @Override
                public void onClickItem(String url, int postion) {
                    // The url argument goes under "video_id", and the items were built with each
                    // banner's video id as their second value.
                    Bundle b = new Bundle();
                    b.putString("type","1");

                    b.putString("video_id",url);
                    UIHelper.jump(_activity, VideoChairDetailActivity.class,b);
                }
            });
        }

    }

    /**
     * Left empty, so the row's own click listener has no effect.
     */
    @Override
    public void onClick(View view) {

    }
}
