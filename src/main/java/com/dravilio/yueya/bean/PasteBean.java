/*
 * Holds a list of posts as ContentPaste entries, each with author details, topic and post titles,
 * text, time, like and comment counts, a like flag and an attached FileItem. Unlike the other
 * fields, like_count, is_like and comment_count have setters, so these three can be changed in
 * place on the object held in the list.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 帖子列表: the answer of YueyaApiClient.getPaste and getTopicPaste.
 */
public class PasteBean extends NetResult {

    private List<ContentPaste> content;

    public List<ContentPaste> getContent() { return content; }

    /**
     * One post.
     */
    public static class ContentPaste extends NetResult {

        private String post_id;
        private String post_user_id;
        private String nickname;
        private String head_pic_thumb_name;
        private String topic_title;
        private String post_title;
        private String content;
        private String time;
        private String like_count;
        private String is_like;
        private String comment_count;
        /**
         * file stays null unless filled in, so check it before reading the attachment.
         */
        private FileItem file;

        public String getPost_id() { return post_id; }
        public String getPost_user_id() { return post_user_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
        public String getTopic_title() { return topic_title; }
        public String getPost_title() { return post_title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getLike_count() { return like_count; }
        /**
         * The value is stored as given, and nothing keeps like_count and is_like consistent, so a
         * caller changing one must change the other itself.
         */
        public void setLike_count(String like_count) { this.like_count = like_count; }
        public String getIs_like() { return is_like; }
        public void setIs_like(String is_like) { this.is_like = is_like; }
        public String getComment_count() { return comment_count; }
        public void setComment_count(String comment_count) { this.comment_count = comment_count; }
        public FileItem getFile() { return file; }
    }
}
