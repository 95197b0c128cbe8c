/*
 * Holds the comment list of an answer: each Content entry gives the commenter's nickname and head
 * thumbnail, the comment's time, text and id, and its Pics, each pairing a thumbnail name with a
 * full image name.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 活动评论列表: the answer of YueyaApiClient.getActivityComments.
 */
public class ActivityCommentBean extends NetResult {

    /**
     * Stays null when nothing fills it, as no setter is shown here.
     */
    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One comment on an activity, with its pictures.
     */
    public static class Content extends NetResult {

        private String head_thumb_pic_name;
        private String nick_name;
        private String time;
        private String content;
        private String comment_id;
        /**
         * Like every field here, it is only read through a getter and has no setter.
         */
        private List<Pics> pics;

        public String getHead_thumb_pic_name() { return head_thumb_pic_name; }
        public String getNick_name() { return nick_name; }
        public String getTime() { return time; }
        public String getContent() { return content; }
        public String getComment_id() { return comment_id; }
        public List<Pics> getPics() { return pics; }
    }

    /**
     * One picture of a comment: thumbnail and full image names.
     */
    public static class Pics {

        private String picThumbName;
        private String pic_name;

        public String getPicThumbName() { return picThumbName; }
        public String getPic_name() { return pic_name; }
    }
}
