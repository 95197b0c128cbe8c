/*
 * Describes one radio with id, title, picture and thumbnail names, anchor name and play count, all
 * read-only strings; RadioDetailBean uses it for its list of radios.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 电台: one radio of the radio lists.
 */
public class RadioItem extends NetResult {

    private String radio_id;
    private String title;
    private String pic_name;
    private String pic_thumb_name;
    private String player_name;
    /**
     * play_count is text and must be parsed before any arithmetic.
     */
    private String play_count;

    public String getRadio_id() { return radio_id; }
    public String getTitle() { return title; }
    public String getPic_name() { return pic_name; }
    public String getPic_thumb_name() { return pic_thumb_name; }
    public String getPlayer_name() { return player_name; }
    public String getPlay_count() { return play_count; }
}
