package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 宝宝证件号校验: the answer of YueyaApiClient.validateBabyCardNo.
 */
public class BabyNoBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * Whether the card number may reserve.
     */
    public static class Content {

        private String status;

        public String getStatus() { return status; }
    }
}
