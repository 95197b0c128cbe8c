/*
 * Wraps one post's full detail: author, topic and post titles, text, time, an attached FileItem, a
 * share url and the flags is_collect, is_subscribe, is_top and is_good. Three of those flags have
 * setters and can be updated in place, while is_collect has only a getter.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 帖子详情: the answer of YueyaApiClient.getPasteDetail.
 */
public class PasteDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The post.
     */
    public static class Content extends NetResult {

        private String post_id;
        private String post_user_id;
        private String nickname;
        /**
         * This bean names the avatar head_pic_name, while PasteBean's list uses
         * head_pic_thumb_name, so the two cannot share one field lookup.
         */
        private String head_pic_name;
        private String topic_title;
        private String post_title;
        private String content;
        private String time;
        private String is_collect;
        private String is_subscribe;
        private String is_top;
        private String is_good;
        private String share_url;
        /**
         * file is null unless filled in, so check it before reading the attachment.
         */
        private FileItem file;

        public String getPost_id() { return post_id; }
        public String getPost_user_id() { return post_user_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_name() { return head_pic_name; }
        public String getTopic_title() { return topic_title; }
        public String getPost_title() { return post_title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getIs_collect() { return is_collect; }
        public String getIs_subscribe() { return is_subscribe; }
        /**
         * Each setter stores the string as given, without checking its value.
         */
        public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
        public String getIs_top() { return is_top; }
        public void setIs_top(String is_top) { this.is_top = is_top; }
        public String getIs_good() { return is_good; }
        public void setIs_good(String is_good) { this.is_good = is_good; }
        public String getShare_url() { return share_url; }
        public FileItem getFile() { return file; }
    }
}
