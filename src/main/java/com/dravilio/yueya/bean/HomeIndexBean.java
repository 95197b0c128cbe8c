/*
 * Holds the home page answer as one Content object with four lists: banners, recommended books,
 * recommended radios and posts. Each list holds its own small nested type of string fields. These
 * nested types do not extend NetResult and have only getters, and GrowRecord declares no members
 * at all.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 首页: the answer of YueyaApiClient.getHomeIndex.
 */
public class HomeIndexBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The sections of the home page.
     */
    public static class Content {

        /**
         * Each section list is independent, and any of them stays null when it is not filled, so a
         * screen should check each list before building that section.
         */
        private List<Banner> banner;
        private List<RecommendBooks> recommend_books;
        private List<RecommendRadios> recommend_radios;
        private List<Posts> posts;

        public List<Banner> getBanner() { return banner; }
        public List<RecommendBooks> getRecommend_books() { return recommend_books; }
        public List<RecommendRadios> getRecommend_radios() { return recommend_radios; }
        public List<Posts> getPosts() { return posts; }
    }

    /**
     * A banner: a picture and the page it opens.
     */
    public static class Banner {

        private String pic_name;
        /**
         * url is kept as plain text and is not checked here.
         */
        private String url;

        public String getPic_name() { return pic_name; }
        public String getUrl() { return url; }
    }

    /**
     * A post shown on the home page.
     */
    public static class Posts {

        private String post_id;
        private String post_title;
        private String content;
        private String nickname;
        private String head_pic_thumb_name;
        private String time;
        /**
         * comment_count is a string, so parse it before doing any math.
         */
        private String comment_count;

        public String getPost_id() { return post_id; }
        public String getPost_title() { return post_title; }
        public String getContent() { return content; }
        public String getNickname() { return nickname; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
        public String getTime() { return time; }
        public String getComment_count() { return comment_count; }
    }

    /**
     * 推荐电台.
     */
    public static class RecommendRadios {

        /**
         * RecommendRadios and RecommendBooks share the same shape of an id, a title and a picture
         * name. They are still separate types, so code written for one does not accept the other.
         */
        private String radio_id;
        private String title;
        private String pic_name;

        public String getRadio_id() { return radio_id; }
        public String getTitle() { return title; }
        public String getPic_name() { return pic_name; }
    }

    /**
     * 推荐绘本.
     */
    public static class RecommendBooks {

        private String book_id;
        private String title;
        private String pic_name;

        public String getBook_id() { return book_id; }
        public String getTitle() { return title; }
        public String getPic_name() { return pic_name; }
    }

    /**
     * 成长记录 section of the home page (HomeItemBean).
     */
    public static class GrowRecord {
    }
}
