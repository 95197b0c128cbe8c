/*
 * Wraps a list of growth records. Each Content extends NetResult, holds string fields and a
 * FileItem, and has setters only for like_count and is_like.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 成长记录列表: the list behind GrowUpItemTpl (grow_records).
 */
public class GrowRecordBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One growth record.
     */
    public static class Content extends NetResult {

        private String grow_record_id;
        private String nickname;
        private String head_pic_name;
        private String time;
        private String read_status;
        private String book_name;
        private String content;
        /**
         * like_count and is_like are strings whose setters store the value unchecked. A count kept
         * here must be parsed, changed and written back as text; for example, "4" becomes "5".
         */
        private String like_count;
        private String is_like;
        /**
         * file is a FileItem object that stays null unless it is filled.
         */
        private FileItem file;

        public String getGrow_record_id() { return grow_record_id; }
        public String getNickname() { return nickname; }
        public String getHead_pic_name() { return head_pic_name; }
        public String getTime() { return time; }
        public String getRead_status() { return read_status; }
        public String getBook_name() { return book_name; }
        public String getContent() { return content; }
        public String getLike_count() { return like_count; }
        public void setLike_count(String like_count) { this.like_count = like_count; }
        public String getIs_like() { return is_like; }
        public void setIs_like(String is_like) { this.is_like = is_like; }
        public FileItem getFile() { return file; }
    }
}
