/*
 * Pairs each reply with its post: the list holds Content entries, each linking one Post and one
 * Reply. Compared with MyRepliesBean, Post here has no author id, and Reply carries only the
 * nickname, time and message.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 帖子回复: the answer of YueyaApiClient.getPostReplies.
 */
public class PostRepliesBean extends NetResult {

    /**
     * getContent returns this list itself, not a copy.
     */
    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * A reply and the post it is under.
     */
    public static class Content extends NetResult {

        /**
         * post and reply can each be null on their own, so check both before use.
         */
        private Post post;
        private Reply reply;

        public Post getPost() { return post; }
        public Reply getReply() { return reply; }
    }

    /**
     * The post.
     */
    public static class Post {

        private String post_id;
        private String post_title;
        private String content;
        private String post_pic_thumb_name;

        public String getPost_id() { return post_id; }
        public String getPost_title() { return post_title; }
        public String getContent() { return content; }
        public String getPost_pic_thumb_name() { return post_pic_thumb_name; }
    }

    /**
     * The reply.
     */
    public static class Reply {

        private String nickname;
        private String time;
        private String reply_msg;

        public String getNickname() { return nickname; }
        public String getTime() { return time; }
        public String getReply_msg() { return reply_msg; }
    }
}
