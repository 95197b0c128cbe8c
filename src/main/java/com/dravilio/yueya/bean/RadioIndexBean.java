/*
 * Wraps the radio index as one Content holding two lists, recommend_radios and hot_radios, both of
 * the nested Radio type with id, title and picture name.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 电台首页: the answer of YueyaApiClient.getRadioIndex.
 */
public class RadioIndexBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * Recommended and hot radios.
     */
    public static class Content {

        private List<Radio> recommend_radios;
        private List<Radio> hot_radios;

        public List<Radio> getRecommend_radios() { return recommend_radios; }
        public List<Radio> getHot_radios() { return hot_radios; }
    }

    /**
     * A radio.
     */
    public static class Radio {

        /**
         * This nested Radio has fewer fields than the separate RadioItem class, with no thumbnail,
         * anchor name or play count.
         */
        private String radio_id;
        private String title;
        private String pic_name;

        public String getRadio_id() { return radio_id; }
        public String getTitle() { return title; }
        public String getPic_name() { return pic_name; }
    }
}
