/*
 * Wraps one message in a single Content object whose four string fields can only be read, and
 * getContent returns null whenever that field was never filled.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 消息详情: the answer of YueyaApiClient.getMyMsgDetail.
 */
public class MyMsgDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The message.
     */
    public static class Content {

        private String title;
        private String content;
        /**
         * time stays a String, and the class applies no format or parsing to it.
         */
        private String time;
        private String pic_name;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getPic_name() { return pic_name; }
    }
}
