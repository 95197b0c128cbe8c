/*
 * Holds a list of messages, each a Content with id, title, text, time and thumbnail name as
 * strings, and getContent returns the stored list itself, so changes made through it alter this
 * object.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的消息: the answer of YueyaApiClient.getMyMsgs.
 */
public class MyMsgsBean extends NetResult {

    private List<Content> content;

    /**
     * Returns null, not an empty list, when no list was ever set.
     */
    public List<Content> getContent() { return content; }

    /**
     * One message.
     */
    public static class Content extends NetResult {

        private String msg_id;
        private String title;
        private String content;
        private String time;
        private String pic_thumb_name;

        public String getMsg_id() { return msg_id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getPic_thumb_name() { return pic_thumb_name; }
    }
}
