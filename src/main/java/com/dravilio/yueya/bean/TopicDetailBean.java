/*
 * Wraps one topic's detail as a Content with id, title, thumbnail name, subscribe and post counts,
 * subscribe and recommend flags, and a list of TopPosts holding each pinned post's id and title.
 * is_subscribe is the only field with a setter.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 版块详情: the answer of YueyaApiClient.getTopicDetail.
 */
public class TopicDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The topic and its top posts.
     */
    public static class Content {

        private String topic_id;
        private String title;
        private String pic_thumb_name;
        private String subscribe_count;
        private String post_count;
        private String is_subscribe;
        private String is_recommend;
        /**
         * top_posts is null unless filled, and the getter returns the stored list itself.
         */
        private List<TopPosts> top_posts;

        public String getTopic_id() { return topic_id; }
        public String getTitle() { return title; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getSubscribe_count() { return subscribe_count; }
        public String getPost_count() { return post_count; }
        public String getIs_subscribe() { return is_subscribe; }
        /**
         * Changing the flag here leaves subscribe_count as it was, since the count has no setter.
         */
        public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
        public String getIs_recommend() { return is_recommend; }
        public List<TopPosts> getTop_posts() { return top_posts; }
    }

    /**
     * A post pinned to the top.
     */
    public static class TopPosts {

        private String post_id;
        private String title;

        public String getPost_id() { return post_id; }
        public String getTitle() { return title; }
    }
}
