/*
 * Wraps my list of growth records. Each Content extends NetResult, carries string fields and a
 * FileItem, and has visible as its only field with a setter.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的成长记录: the answer of YueyaApiClient.getMyGrowRecords.
 */
public class MyGrowRecordsBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One of my growth records.
     */
    public static class Content extends NetResult {

        private String grow_record_id;
        private String time;
        private String read_status;
        private String book_name;
        private String content;
        /**
         * setVisible stores the given text unchecked and only on this object; nothing here sends
         * the change anywhere.
         */
        private String visible;
        private FileItem file;

        public String getGrow_record_id() { return grow_record_id; }
        public String getTime() { return time; }
        public String getRead_status() { return read_status; }
        public String getBook_name() { return book_name; }
        public String getContent() { return content; }
        public String getVisible() { return visible; }
        public void setVisible(String visible) { this.visible = visible; }
        public FileItem getFile() { return file; }
    }
}
