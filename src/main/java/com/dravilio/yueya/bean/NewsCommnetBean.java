/*
 * Holds the comments on a news item as a list of Comment entries, each giving the commenter's
 * nickname, avatar thumbnail name, time and text.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 资讯评论: the answer of YueyaApiClient.getNewsComment.
 */
public class NewsCommnetBean extends NetResult {

    private List<Comment> content;

    public List<Comment> getContent() { return content; }

    /**
     * One comment on a news item.
     */
    public static class Comment extends NetResult {

        private String nick_name;
        /**
         * The avatar field is named head_thumb_pic_name here, not head_pic_thumb_name as in the
         * other beans, so lookups by field name must use this spelling.
         */
        private String head_thumb_pic_name;
        private String time;
        private String content;

        public String getNick_name() { return nick_name; }
        public String getHead_thumb_pic_name() { return head_thumb_pic_name; }
        public String getTime() { return time; }
        public String getContent() { return content; }
    }
}
