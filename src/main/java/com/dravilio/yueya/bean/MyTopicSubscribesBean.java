/*
 * Holds followed topics as a list of Content entries, each adding a content text to the id, title,
 * thumbnail, post count and subscribe count that MyManageTopicsBean.Content also carries, all as
 * read-only strings.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我关注的版块: the answer of YueyaApiClient.getMyTopicSubscribes.
 */
public class MyTopicSubscribesBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * A topic I follow.
     */
    public static class Content extends NetResult {

        private String topic_id;
        private String title;
        private String content;
        private String pic_thumb_name;
        /**
         * Counts are text, so compare them after parsing, since "9" sorts after "10" as a String.
         */
        private String post_count;
        private String subscribe_count;

        public String getTopic_id() { return topic_id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getPost_count() { return post_count; }
        public String getSubscribe_count() { return subscribe_count; }
    }
}
