package com.dravilio.yueya.bean;

/**
 * 相关绘本: a book shown under a book detail.
 */
public class BookItem {

    private String book_id;
    private String title;
    private String pic_thumb_name;

    public String getBook_id() { return book_id; }
    public String getTitle() { return title; }
    public String getPic_thumb_name() { return pic_thumb_name; }
}
