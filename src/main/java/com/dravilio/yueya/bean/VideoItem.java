/*
 * One video entry as parsed from the server: id, title, thumbnail name, play count, update time
 * and series flag, each kept as a string and read only through getters, on a class that extends
 * NetResult.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 视频: one video of VideoBean.
 */
public class VideoItem extends NetResult {

    private String video_id;
    private String title;
    private String pic_thumb_name;
    private String play_count;
    private String update_time;
    private String series_flag;

    public String getVideo_id() { return video_id; }
    public String getTitle() { return title; }
    public String getPic_thumb_name() { return pic_thumb_name; }
    public String getPlay_count() { return play_count; }
    public String getUpdate_time() { return update_time; }
    public String getSeries_flag() { return series_flag; }
}
