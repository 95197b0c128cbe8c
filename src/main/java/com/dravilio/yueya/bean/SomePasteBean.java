/*
 * Wraps one poster's page as a Content with the poster's id, nickname, avatar, signature and
 * subscribe flag, plus a list of Paste entries. is_subscribe and each Paste's comment_count have
 * setters, so those values can be changed in place, while the rest are getter-only.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 某人的帖子: the answer of YueyaApiClient.getSomePaste (the poster and his posts).
 */
public class SomePasteBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The poster and his posts.
     */
    public static class Content {

        private String post_user_id;
        private String nickname;
        private String head_pic_thumb_name;
        private String sign;
        private String is_subscribe;
        /**
         * getPosts returns the stored list, which is null if never filled, so check it before
         * iterating.
         */
        private List<Paste> posts;

        public String getPost_user_id() { return post_user_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
        public String getSign() { return sign; }
        public String getIs_subscribe() { return is_subscribe; }
        public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
        public List<Paste> getPosts() { return posts; }
    }

    /**
     * One post.
     */
    public static class Paste extends NetResult {

        /**
         * Paste carries no like fields, unlike PasteBean.ContentPaste.
         */
        private String post_id;
        private String nickname;
        private String topic_title;
        private String post_title;
        private String content;
        private String time;
        private String comment_count;
        /**
         * file stays null unless filled in, so check it before reading it.
         */
        private FileItem file;

        public String getPost_id() { return post_id; }
        public String getNickname() { return nickname; }
        public String getTopic_title() { return topic_title; }
        public String getPost_title() { return post_title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getComment_count() { return comment_count; }
        public void setComment_count(String comment_count) { this.comment_count = comment_count; }
        public FileItem getFile() { return file; }
    }
}
