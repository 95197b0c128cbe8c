/*
 * Holds an answer's list of activities, read into content alongside what NetResult itself carries.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 活动列表: the answer of YueyaApiClient.getActivitys.
 */
public class ActivityBean extends NetResult {

    private List<ActivityItem> content;

    public List<ActivityItem> getContent() { return content; }
}
