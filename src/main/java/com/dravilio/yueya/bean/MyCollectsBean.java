/*
 * Wraps a list of collected records. Each Content extends NetResult and holds record_id,
 * record_type, video_type, title and time as strings, each with a getter only.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的收藏: the answer of YueyaApiClient.getMyCollects (all six collection tabs).
 */
public class MyCollectsBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One collected record.
     */
    public static class Content extends NetResult {

        private String record_id;
        /**
         * record_type and video_type are plain strings, so any comparison against them must match
         * the answer's text exactly.
         */
        private String record_type;
        private String video_type;
        private String title;
        private String time;

        public String getRecord_id() { return record_id; }
        public String getRecord_type() { return record_type; }
        public String getVideo_type() { return video_type; }
        public String getTitle() { return title; }
        public String getTime() { return time; }
    }
}
