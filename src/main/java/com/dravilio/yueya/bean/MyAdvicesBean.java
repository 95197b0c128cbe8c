package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的反馈: the answer of YueyaApiClient.getMyAdvices.
 */
public class MyAdvicesBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * A piece of feedback and the reply to it.
     */
    public static class Content extends NetResult {

        private String content;
        private String replyContent;

        public String getContent() { return content; }
        public String getReplyContent() { return replyContent; }
    }
}
