/*
 * Groups the audio, video and image file references of one item as plain strings, with the images
 * kept as a list of nested Pic entries. Names and suffixes sit in separate fields, and nothing in
 * this class joins them, so any caller that needs a full file name must build it. There is no
 * logic beyond getters and setters: each getter returns whatever was last set or deserialized, and
 * an unset field is null.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 【文件】
 * 
 */
public class FileItem extends NetResult {

    // 音频真实名称
    private String audio_name;
    // 音频后缀名
    private String audio_suffix;
    // 音频长度
    private String audio_length;
    
    // 视频缩略图真实名称
    private String video_pic_name;
    // 视频缩略图后缀名
    private String video_pic_suffix;
    // 视频图片缩略图真实名称
    private String video_pic_thumb_name;
    
    // 视频真实名称
    private String video_name;
    // 视频后缀名
    private String video_suffix;
    
    // 图片集
    private List<Pic> pics;

  
    /**
     * This thumbnail name has no suffix field beside it in this class, unlike Pic, which keeps a
     * separate thumbnail suffix.
     */
    public String getVideo_pic_thumb_name() {
        return video_pic_thumb_name;
    }

    public void setVideo_pic_thumb_name(String video_pic_thumb_name) {
        this.video_pic_thumb_name = video_pic_thumb_name;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_suffix() {
        return audio_suffix;
    }

    public void setAudio_suffix(String audio_suffix) {
        this.audio_suffix = audio_suffix;
    }
    
    /**
     * The length is held as text, so any arithmetic on it needs the caller to parse it and to
     * handle null or non-numeric values.
     */
    public String getAudio_length() {
        return audio_length;
    }

    public void setAudio_length(String audio_length) {
        this.audio_length = audio_length;
    }

    public String getVideo_pic_name() {
        return video_pic_name;
    }

    public void setVideo_pic_name(String video_pic_name) {
        this.video_pic_name = video_pic_name;
    }

    public String getVideo_pic_suffix() {
        return video_pic_suffix;
    }

    public void setVideo_pic_suffix(String video_pic_suffix) {
        this.video_pic_suffix = video_pic_suffix;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_suffix() {
        return video_suffix;
    }

    public void setVideo_suffix(String video_suffix) {
        this.video_suffix = video_suffix;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * item; it stays null until setPics or deserialization assigns it.
     */
    public List<Pic> getPics() {
        return pics;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list are visible through
     * getPics.
     */
    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }
    
    /**
     * Pic is a non-static inner class, so code outside FileItem must create it through an existing
     * item, as item.new Pic(). Each Pic pairs a name with a suffix, once for the image and once
     * for its thumbnail.
     */
    public class Pic {
        // 图片真实名称
        private String pic_name;
        // 图片后缀名
        private String pic_suffix;
        // 图片缩略图真实名称
        private String pic_thumb_name;
        // 图片图片缩略图后缀名
        private String pic_thumb_suffix;
        
        public String getPic_name() {
            return pic_name;
        }
        public void setPic_name(String pic_name) {
            this.pic_name = pic_name;
        }
        public String getPic_suffix() {
            return pic_suffix;
        }
        public void setPic_suffix(String pic_suffix) {
            this.pic_suffix = pic_suffix;
        }
        public String getPic_thumb_name() {
            return pic_thumb_name;
        }
        public void setPic_thumb_name(String pic_thumb_name) {
            this.pic_thumb_name = pic_thumb_name;
        }
        public String getPic_thumb_suffix() {
            return pic_thumb_suffix;
        }
        public void setPic_thumb_suffix(String pic_thumb_suffix) {
            this.pic_thumb_suffix = pic_thumb_suffix;
        }
    }
}
