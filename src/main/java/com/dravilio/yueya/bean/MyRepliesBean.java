/*
 * Pairs each reply with the post it belongs to: the top list holds ContentMyReplies entries, and
 * each points to one Reply and one Post object. Reply carries the replier's id, nickname, avatar,
 * time, reply text and my_comment, while Post carries the post's id, author id, title, text and
 * thumbnail name. All values are strings with getters only.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 回复我的: the answer of YueyaApiClient.getMyReplies.
 */
public class MyRepliesBean extends NetResult {

    private List<ContentMyReplies> content;

    public List<ContentMyReplies> getContent() { return content; }

    /**
     * A reply and the post it is under.
     */
    public static class ContentMyReplies extends NetResult {

        /**
         * Either reference can be null on its own, so check each before reading through it.
         */
        private Reply reply;
        private Post post;

        public Reply getReply() { return reply; }
        public Post getPost() { return post; }
    }

    /**
     * The reply to my comment.
     */
    public static class Reply {

        /**
         * reply_user_id is a separate field from Post.post_user_id, so the replier and the post's
         * author can hold different ids.
         */
        private String reply_user_id;
        private String nickname;
        private String head_pic_thumb_name;
        private String time;
        private String reply_msg;
        private String my_comment;

        public String getReply_user_id() { return reply_user_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
        public String getTime() { return time; }
        public String getReply_msg() { return reply_msg; }
        public String getMy_comment() { return my_comment; }
    }

    /**
     * The post.
     */
    public static class Post {

        private String post_id;
        private String post_user_id;
        private String post_title;
        private String content;
        private String post_pic_thumb_name;

        public String getPost_id() { return post_id; }
        public String getPost_user_id() { return post_user_id; }
        public String getPost_title() { return post_title; }
        public String getContent() { return content; }
        public String getPost_pic_thumb_name() { return post_pic_thumb_name; }
    }
}
