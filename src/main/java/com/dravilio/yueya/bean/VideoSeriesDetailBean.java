/*
 * Holds the parsed answer of the series detail request: one Content with the series title, intro,
 * picture name, play count and the list of its videos, each VideoChildren giving a child id, title
 * and play count. Both nested classes extend NetResult, so their objects fit into NetResult lists,
 * and all values are strings exposed through getters.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 系列讲座详情: the answer of YueyaApiClient.getVideoSeriesDetail.
 */
public class VideoSeriesDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The series and its videos.
     */
    public static class Content extends NetResult {

        private String title;
        private String intro;
        private String pic_name;
        private String play_count;
        private List<VideoChildren> video_children;

        public String getTitle() { return title; }
        public String getIntro() { return intro; }
        public String getPic_name() { return pic_name; }
        public String getPlay_count() { return play_count; }
        public List<VideoChildren> getVideo_children() { return video_children; }
    }

    /**
     * One video of the series.
     */
    public static class VideoChildren extends NetResult {

        private String video_child_id;
        private String title;
        private String play_count;

        public String getVideo_child_id() { return video_child_id; }
        public String getTitle() { return title; }
        public String getPlay_count() { return play_count; }
    }
}
