/*
 * Holds the parsed activity detail answer as plain string fields with getters. The outer bean adds
 * one Content object to what NetResult carries, and Content nests a list of User entries and a
 * list of Pic entries. Nothing here assigns any field, so each stays null unless it is filled when
 * the answer is read. Every getter hands back the stored reference itself, so a list changed
 * through a getter changes this bean.
 */
package com.dravilio.yueya.bean;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 活动详情: the answer of YueyaApiClient.getActivityDetail.
 */
public class ActivityDetailBean extends NetResult {

    /**
     * This is never assigned here, so it stays null unless it is filled from the answer; check it
     * before calling any Content getter.
     */
    private Content content;

    public Content getContent() { return content; }

    /**
     * The activity itself, its sign-ups and its pictures.
     */
    public static class Content {

        private String activity_id;
        private String title;
        private String creator;
        private String begin_time;
        private String end_time;
        private String address;
        /**
         * lon and lat are kept as strings, so a caller has to parse them first; for example,
         * Double.parseDouble("121.47") gives 121.47, and it throws on null or non-numeric text.
         */
        private String lon;
        private String lat;
        private String price_info;
        private String phone;
        private String intro;
        private String share_url;
        private String signUpUrl;
        /**
         * join_count is also a string; Integer.parseInt on it throws NumberFormatException when it
         * is empty, null or not a number.
         */
        private String join_count;
        private String is_join;
        private List<User> join_users;
        private ArrayList<Pic> pics;

        public String getActivity_id() { return activity_id; }
        public String getTitle() { return title; }
        public String getCreator() { return creator; }
        public String getBegin_time() { return begin_time; }
        public String getEnd_time() { return end_time; }
        public String getAddress() { return address; }
        public String getLon() { return lon; }
        public String getLat() { return lat; }
        public String getPrice_info() { return price_info; }
        public String getPhone() { return phone; }
        public String getIntro() { return intro; }
        public String getShare_url() { return share_url; }
        public String getSignUpUrl() { return signUpUrl; }
        public String getJoin_count() { return join_count; }
        public String getIs_join() { return is_join; }
        public List<User> getJoin_users() { return join_users; }
        public ArrayList<Pic> getPics() { return pics; }
    }

    /**
     * A user who joined the activity.
     */
    public static class User {

        private String user_id;
        private String head_pic_thumb_name;

        public String getUser_id() { return user_id; }
        public String getHead_pic_thumb_name() { return head_pic_thumb_name; }
    }

    /**
     * A picture of the activity.
     */
    public static class Pic {

        private String pic_name;

        public String getPic_name() { return pic_name; }
    }
}
