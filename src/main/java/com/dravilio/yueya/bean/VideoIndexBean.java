package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 讲座首页: the answer of YueyaApiClient.getVideoIndex (the banners).
 */
public class VideoIndexBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The banners of the lecture page.
     */
    public static class Content {

        private List<Banners> banners;

        public List<Banners> getBanners() { return banners; }
    }

    /**
     * A banner: a picture that opens a video.
     */
    public static class Banners {

        private String pic_name;
        private String video_id;

        public String getPic_name() { return pic_name; }
        public String getVideo_id() { return video_id; }
    }

    /**
     * The video section of the lecture page (VideoChairLsitItem).
     */
    public static class Videos {
    }
}
