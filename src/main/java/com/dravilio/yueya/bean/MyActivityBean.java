/*
 * Wraps my activity list. Each ContentActivity extends NetResult and holds nine string fields with
 * getters. It overlaps ActivityItem but adds user_id and end_time and drops identity.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的活动: the answer of YueyaApiClient.getMyActivities.
 */
public class MyActivityBean extends NetResult {

    private List<ContentActivity> content;

    public List<ContentActivity> getContent() { return content; }

    /**
     * One of my activities.
     */
    public static class ContentActivity extends NetResult {

        private String activity_id;
        private String user_id;
        private String title;
        private String pic_thumb_name;
        private String begin_time;
        private String end_time;
        private String status_desc;
        private String join_count;
        /**
         * distance is a string that the caller shows or parses, and parsing it throws on null or
         * non-numeric text.
         */
        private String distance;

        public String getActivity_id() { return activity_id; }
        public String getUser_id() { return user_id; }
        public String getTitle() { return title; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getBegin_time() { return begin_time; }
        public String getEnd_time() { return end_time; }
        public String getStatus_desc() { return status_desc; }
        public String getJoin_count() { return join_count; }
        public String getDistance() { return distance; }
    }
}
