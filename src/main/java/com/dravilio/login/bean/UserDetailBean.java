/*
 * Reply model for getUserDetail: NetResult's fields plus content, a flat set of String values that
 * are read through getters only.
 */
package com.dravilio.login.bean;

import java.io.Serializable;

import dravilio.baselib.bean.NetResult;

/**
 * 个人资料: the answer of LoginApiClient.getUserDetail (passed on in a Bundle).
 */
public class UserDetailBean extends NetResult {

    /**
     * Only Content is Serializable, not the reply that holds it, so Content is the part that can
     * travel in a Bundle.
     */
    private Content content;

    public Content getContent() { return content; }

    /**
     * The user, the baby and the counts shown on the person page.
     */
    public static class Content implements Serializable {

        private String nickname;
        private String head_pic;
        private String sex;
        private String sign;
        private String identity;
        private String baby_name;
        private String baby_birthday;
        private String baby_sex;
        /**
         * The four counts arrive as strings, e.g. "12", so parse them before doing any arithmetic.
         * Because every field is a String, Content needs no extra work to stay serializable.
         */
        private String msg_count;
        private String subscribe_count;
        private String bookfriend_count;
        private String collect_count;

        public String getNickname() { return nickname; }
        public String getHead_pic() { return head_pic; }
        public String getSex() { return sex; }
        public String getSign() { return sign; }
        public String getIdentity() { return identity; }
        public String getBaby_name() { return baby_name; }
        public String getBaby_birthday() { return baby_birthday; }
        public String getBaby_sex() { return baby_sex; }
        public String getMsg_count() { return msg_count; }
        public String getSubscribe_count() { return subscribe_count; }
        public String getBookfriend_count() { return bookfriend_count; }
        public String getCollect_count() { return collect_count; }
    }
}
