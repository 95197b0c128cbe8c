/*
 * Holds the hot search answer as one Content object with two lists, post_tags and topic_tags, both
 * of the PostTags type, which is an id and a name.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 热门搜索: the answer of YueyaApiClient.getHotInfos.
 */
public class HotInfosBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The hot post tags and topic tags.
     */
    public static class Content {

        private List<PostTags> post_tags;
        /**
         * topic_tags reuses PostTags, so both lists are read the same way, through getTag_id and
         * getName.
         */
        private List<PostTags> topic_tags;

        public List<PostTags> getPost_tags() { return post_tags; }
        public List<PostTags> getTopic_tags() { return topic_tags; }
    }

    /**
     * A tag.
     */
    public static class PostTags {

        private String tag_id;
        private String name;

        public String getTag_id() { return tag_id; }
        public String getName() { return name; }
    }
}
