/*
 * Wraps the sign-up answer as a list of User entries. User extends NetResult, so each entry also
 * carries NetResult's members. getContent returns the stored list itself, so changes made through
 * it change this bean.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 活动报名的人: the answer of YueyaApiClient.getActivityUsers.
 */
public class ActivityUserBean extends NetResult {

    private List<User> content;

    public List<User> getContent() { return content; }

    /**
     * A user who signed up.
     */
    public static class User extends NetResult {

        private String user_id;
        private String head_pic_thumb_name;
        private String nickname;
        private String sign;

        public String getUser_id() { return user_id; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
        public String getNickname() { return nickname; }
        public String getSign() { return sign; }
    }
}
