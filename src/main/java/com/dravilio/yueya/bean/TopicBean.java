/*
 * Holds a list of topics as ContentTopicBean entries, each with an id, title, text, thumbnail
 * name, subscribe and recommend flags, and subscribe and post counts. Only is_subscribe has a
 * setter, so that flag alone can be changed on an entry in place.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 版块列表: the answer of YueyaApiClient.getTopic.
 */
public class TopicBean extends NetResult {

    private List<ContentTopicBean> content;

    public List<ContentTopicBean> getContent() { return content; }

    /**
     * One topic.
     */
    public static class ContentTopicBean extends NetResult {

        private String topic_id;
        private String title;
        private String content;
        private String pic_thumb_name;
        private String is_subscribe;
        private String is_recommend;
        private String subscribe_count;
        private String post_count;

        public String getTopic_id() { return topic_id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getIs_subscribe() { return is_subscribe; }
        /**
         * The value is stored as given, and subscribe_count has no setter, so it does not change
         * along with the flag.
         */
        public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
        public String getIs_recommend() { return is_recommend; }
        public String getSubscribe_count() { return subscribe_count; }
        public String getPost_count() { return post_count; }
    }
}
