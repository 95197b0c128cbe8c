package com.dravilio.yueya.bean;

import java.util.ArrayList;

import dravilio.baselib.bean.NetResult;

/**
 * 活动首页: the answer of YueyaApiClient.getActivity / getActivityIndex (the banners).
 */
public class ActivityIndexBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The banners of the activity home page.
     */
    public static class Content {

        private ArrayList<Banners> banners;

        public ArrayList<Banners> getBanners() { return banners; }
    }

    /**
     * One banner: a picture that opens an activity.
     */
    public static class Banners {

        private String pic_name;
        private String activity_id;
        private String status_desc;

        public String getPic_name() { return pic_name; }
        public String getActivity_id() { return activity_id; }
        public String getStatus_desc() { return status_desc; }
    }
}
