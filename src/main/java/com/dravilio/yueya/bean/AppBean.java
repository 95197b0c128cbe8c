package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 应用状态: the answer of YueyaApiClient.getApp.
 */
public class AppBean extends NetResult {

    private String status;

    public String getStatus() { return status; }
}
