/*
 * Wraps one news item as a Content with title, author, publish time, intro, a url, a share url, a
 * thumbnail name and a collected flag, all strings behind getters.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 资讯详情: the answer of YueyaApiClient.getNewsDetail.
 */
public class NewsDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The news item.
     */
    public static class Content {

        private String title;
        private String author;
        private String publish_time;
        private String intro;
        /**
         * url and share_url are separate fields, and nothing here derives one from the other.
         */
        private String url;
        private String share_url;
        private String pic_thumb_name;
        /**
         * is_collected has no setter, so a changed collected state cannot be written back to this
         * object.
         */
        private String is_collected;

        public String getTitle() { return title; }
        public String getAuthor() { return author; }
        public String getPublish_time() { return publish_time; }
        public String getIntro() { return intro; }
        public String getUrl() { return url; }
        public String getShare_url() { return share_url; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getIs_collected() { return is_collected; }
    }
}
