/*
 * Wraps one anchor's detail as a Content with name, avatar picture name, signature and intro, all
 * getter-only strings; getContent is null until the field is filled.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 主播详情: the answer of YueyaApiClient.getPlayerDetail.
 */
public class PlayerDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The anchor.
     */
    public static class Content {

        private String name;
        private String head_pic_name;
        private String sign;
        private String intro;

        public String getName() { return name; }
        public String getHead_pic_name() { return head_pic_name; }
        public String getSign() { return sign; }
        public String getIntro() { return intro; }
    }
}
