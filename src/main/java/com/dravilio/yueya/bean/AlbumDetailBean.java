/*
 * Holds the album detail answer as one Content object with string fields and a list of Pic
 * entries, each of which is just a picture name. Every field has only a getter and nothing here
 * assigns it, so a key that is never read leaves null.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 专辑详情: the answer of YueyaApiClient.getAlbumDetail.
 */
public class AlbumDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The album with its content pictures.
     */
    public static class Content {

        private String name;
        private String cover_pic_name;
        /**
         * This is a String named content inside the class Content. The outer bean's getContent
         * returns the Content object, while Content.getContent returns this text.
         */
        private String content;
        private String player_name;
        /**
         * play_count and like_count are strings; parse them before doing any arithmetic.
         */
        private String play_count;
        private String like_count;
        private String is_like;
        private String is_collected;
        private String share_url;
        private List<Pic> picList;

        public String getName() { return name; }
        public String getCover_pic_name() { return cover_pic_name; }
        public String getContent() { return content; }
        public String getPlayer_name() { return player_name; }
        public String getPlay_count() { return play_count; }
        public String getLike_count() { return like_count; }
        public String getIs_like() { return is_like; }
        public String getIs_collected() { return is_collected; }
        public String getShare_url() { return share_url; }
        public List<Pic> getPicList() { return picList; }
    }

    /**
     * A content picture of the album.
     */
    public static class Pic {

        private String content_pic_name;

        public String getContent_pic_name() { return content_pic_name; }
    }
}
