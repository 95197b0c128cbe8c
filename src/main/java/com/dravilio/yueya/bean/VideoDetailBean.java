/*
 * Holds the parsed answer of the video detail request: a NetResult wrapper around one Content with
 * the video's id, title, creator, update time, intro, picture name, url and collected flag, all
 * kept as strings and exposed only through getters.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 视频详情: the answer of YueyaApiClient.getVideoDetail.
 */
public class VideoDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The video.
     */
    public static class Content {

        private String video_id;
        private String title;
        private String creator;
        private String update_time;
        private String intro;
        private String pic_name;
        private String url;
        /**
         * Kept as a string rather than a boolean, and its values are not interpreted in this
         * class.
         */
        private String is_collected;

        public String getVideo_id() { return video_id; }
        public String getTitle() { return title; }
        public String getCreator() { return creator; }
        public String getUpdate_time() { return update_time; }
        public String getIntro() { return intro; }
        public String getPic_name() { return pic_name; }
        public String getUrl() { return url; }
        public String getIs_collected() { return is_collected; }
    }
}
