/*
 * Holds the detail of one album audio as a single Content object of six strings, reached through
 * getContent, which stays null until it is filled.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 专辑里一个音频的详情: the answer of YueyaApiClient.getAlbumRadioDetail.
 */
public class AlbumRadioDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The audio of an album.
     */
    public static class Content {

        private String name;
        private String cover_pic_name;
        private String audio_name;
        private String share_url;
        /**
         * is_collected and is_like are strings, not booleans, so a caller has to compare them
         * against the text the answer uses.
         */
        private String is_collected;
        private String is_like;

        public String getName() { return name; }
        public String getCover_pic_name() { return cover_pic_name; }
        public String getAudio_name() { return audio_name; }
        public String getShare_url() { return share_url; }
        public String getIs_collected() { return is_collected; }
        public String getIs_like() { return is_like; }
    }
}
