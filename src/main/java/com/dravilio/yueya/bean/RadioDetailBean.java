/*
 * Wraps one radio's detail as a Content with book data, the anchor's name and intro picture, the
 * audio name, a cover, like and collected state, a share url, a list of BookPic pictures and a
 * list of RadioItem entries. BookPic is nested inside Content and holds just a picture name. No
 * field has a setter, so like_count and is_like cannot be updated on this object.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 电台详情: the answer of YueyaApiClient.getRadioDetail.
 */
public class RadioDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The radio, its book pictures and related radios.
     */
    public static class Content {

        private String title;
        private String author;
        private String publishing;
        private String player_name;
        private String player_intro_pic_name;
        private String intro;
        /**
         * audio_name is a plain String, and nothing here turns it into a url.
         */
        private String audio_name;
        private String book_cover_pic_name;
        private String like_count;
        private String is_like;
        private String is_collected;
        private String share_url;
        private List<BookPic> book_pics;
        /**
         * radios reuses the top-level RadioItem type, so its entries carry RadioItem's fields,
         * including play_count.
         */
        private List<RadioItem> radios;

        public String getTitle() { return title; }
        public String getAuthor() { return author; }
        public String getPublishing() { return publishing; }
        public String getPlayer_name() { return player_name; }
        public String getPlayer_intro_pic_name() { return player_intro_pic_name; }
        public String getIntro() { return intro; }
        public String getAudio_name() { return audio_name; }
        public String getBook_cover_pic_name() { return book_cover_pic_name; }
        public String getLike_count() { return like_count; }
        public String getIs_like() { return is_like; }
        public String getIs_collected() { return is_collected; }
        public String getShare_url() { return share_url; }
        public List<BookPic> getBook_pics() { return book_pics; }
        public List<RadioItem> getRadios() { return radios; }

        /**
         * A picture of the book read.
         */
        public static class BookPic {

            private String pic_name;

            public String getPic_name() { return pic_name; }
        }
    }
}
