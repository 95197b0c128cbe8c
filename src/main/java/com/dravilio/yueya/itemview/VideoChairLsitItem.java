/*
 * Row data for the video list. VideoChairListHeadTpl reads banners when the item's view type is 1.
 */
package com.dravilio.yueya.itemview;

import com.dravilio.yueya.bean.VideoIndexBean;

import java.util.ArrayList;

import dravilio.baselib.bean.NetResult;

public class VideoChairLsitItem extends NetResult {
    public ArrayList<VideoIndexBean.Banners> banners;
    public VideoIndexBean.Videos videos;
}
