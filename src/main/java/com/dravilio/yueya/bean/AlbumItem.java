/*
 * One album entry with four string fields and getters; unlike most beans here, it does not extend
 * NetResult.
 */
package com.dravilio.yueya.bean;

/**
 * 专辑: one album of AlbumBean.
 */
public class AlbumItem {

    private String id;
    private String title;
    private String pic_name;
    private String play_count;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPic_name() { return pic_name; }
    public String getPlay_count() { return play_count; }
}
