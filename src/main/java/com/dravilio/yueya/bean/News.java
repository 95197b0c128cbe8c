package com.dravilio.yueya.bean;

/**
 * 资讯 section of the home page (HomeItemBean.news).
 */
public class News {
}
