/*
 * One activity row, held as eight string fields with getters. It extends NetResult, so the row
 * also carries what NetResult holds. Nothing here sets any field, so each stays null unless it is
 * filled from the answer.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 活动: one row of the activity lists.
 */
public class ActivityItem extends NetResult {

    private String activity_id;
    private String title;
    private String pic_thumb_name;
    private String begin_time;
    private String status_desc;
    private String join_count;
    private String identity;
    private String distance;

    public String getActivity_id() { return activity_id; }
    public String getTitle() { return title; }
    public String getPic_thumb_name() { return pic_thumb_name; }
    public String getBegin_time() { return begin_time; }
    public String getStatus_desc() { return status_desc; }
    public String getJoin_count() { return join_count; }
    public String getIdentity() { return identity; }
    public String getDistance() { return distance; }
}
