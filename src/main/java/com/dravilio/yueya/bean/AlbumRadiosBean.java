/*
 * Wraps an album's audio list. Each Content entry extends NetResult and has string fields with
 * getters, plus a setter for playing, which is the only field here that code can change after
 * parsing.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 专辑的音频列表: the answer of YueyaApiClient.getAlbumRadios.
 */
public class AlbumRadiosBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One audio of the album; playing is set by AlbumShowListDataSource.
     */
    public static class Content extends NetResult {

        private String id;
        private String album_id;
        private String name;
        private String pic_name;
        private String audio_name;
        /**
         * playing is a String flag; setPlaying stores the given value with no check, so null or
         * any text is accepted.
         */
        private String playing;

        public String getId() { return id; }
        public String getAlbum_id() { return album_id; }
        public String getName() { return name; }
        public String getPic_name() { return pic_name; }
        public String getAudio_name() { return audio_name; }
        public String getPlaying() { return playing; }
        public void setPlaying(String playing) { this.playing = playing; }
    }
}
