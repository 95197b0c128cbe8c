/*
 * Holds a list of news items as ContentNews entries with id, title, intro, thumbnail name and
 * update time, each a getter-only string; getContent returns the stored list, or null when none
 * was set.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 资讯列表: the answer of YueyaApiClient.getNews.
 */
public class NewsBean extends NetResult {

    private List<ContentNews> content;

    public List<ContentNews> getContent() { return content; }

    /**
     * One news item.
     */
    public static class ContentNews extends NetResult {

        private String news_id;
        private String title;
        private String intro;
        private String pic_thumb_name;
        /**
         * update_time is kept as raw text with no parsing.
         */
        private String update_time;

        public String getNews_id() { return news_id; }
        public String getTitle() { return title; }
        public String getIntro() { return intro; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getUpdate_time() { return update_time; }
    }
}
