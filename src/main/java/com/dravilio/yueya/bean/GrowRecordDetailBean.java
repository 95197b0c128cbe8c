/*
 * Holds the detail of one growth record as a Content object. It has the record fields of
 * GrowRecordBean.Content plus user_id and share_url, but lacks time. As there, like_count and
 * is_like are the only fields with setters.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 成长记录详情: the answer of YueyaApiClient.getgrowRecordDetail.
 */
public class GrowRecordDetailBean extends NetResult {

    /**
     * Only a getter exists, so the outer content stays null unless it is filled; check it before
     * reaching Content's setters.
     */
    private Content content;

    public Content getContent() { return content; }

    /**
     * The growth record.
     */
    public static class Content {

        private String grow_record_id;
        private String user_id;
        private String nickname;
        private String head_pic_name;
        private String read_status;
        private String book_name;
        private String content;
        private String like_count;
        /**
         * Setting is_like or like_count only changes this object; nothing here sends the change
         * anywhere.
         */
        private String is_like;
        private String share_url;
        private FileItem file;

        public String getGrow_record_id() { return grow_record_id; }
        public String getUser_id() { return user_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_name() { return head_pic_name; }
        public String getRead_status() { return read_status; }
        public String getBook_name() { return book_name; }
        public String getContent() { return content; }
        public String getLike_count() { return like_count; }
        public void setLike_count(String like_count) { this.like_count = like_count; }
        public String getIs_like() { return is_like; }
        public void setIs_like(String is_like) { this.is_like = is_like; }
        public String getShare_url() { return share_url; }
        public FileItem getFile() { return file; }
    }
}
