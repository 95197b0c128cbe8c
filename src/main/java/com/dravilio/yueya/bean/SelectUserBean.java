/*
 * Holds a list of found users, each a Content with id, nickname, avatar thumbnail name and
 * signature. getContent returns the stored list itself, or null when none was set, so an empty
 * result needs a null check as well as an isEmpty check.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 找书友: the user search behind FriendSearchTpl (select_user).
 */
public class SelectUserBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * A user found.
     */
    public static class Content extends NetResult {

        private String user_id;
        private String nickname;
        private String head_pic_thumb_name;
        private String sign;

        public String getUser_id() { return user_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
        public String getSign() { return sign; }
    }
}
