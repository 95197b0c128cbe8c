package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 宝宝生日校验: the answer of YueyaApiClient.validateBirthday.
 */
public class BabyBirthBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The age group the birthday falls in, and whether it may reserve.
     */
    public static class Content {

        private String status;
        private String age_type_key;
        private String age_type;

        public String getStatus() { return status; }
        public String getAge_type_key() { return age_type_key; }
        public String getAge_type() { return age_type; }
    }
}
