/*
 * Holds the book detail answer as one Content object. It carries the book's string fields, a list
 * of BookPic picture names, and a list of related rows that use the top-level BookItem class of
 * this package. Nothing here assigns any field, so each stays null unless it is filled from the
 * answer.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 绘本详情: the answer of YueyaApiClient.getBookDetail.
 */
public class BookDetailBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The book, its pictures and related books.
     */
    public static class Content {

        private String title;
        private String book_cover_pic_name;
        private String author;
        private String camera_man;
        private String translator;
        private String publishing;
        private String guide;
        private String intro;
        /**
         * radio_id is a string id that the getter returns unchanged, so code that opens audio from
         * it must handle null.
         */
        private String radio_id;
        /**
         * like_count and browseNum are strings and must be parsed before any arithmetic. browseNum
         * is written in camel case, while the neighbouring keys use underscores.
         */
        private String like_count;
        private String browseNum;
        private String is_like;
        private String is_collected;
        private String share_url;
        private String buyurl;
        private List<BookPic> book_pics;
        /**
         * books uses the top-level BookItem, not BookListBean.BookItem, so its rows have only an
         * id, a title and a thumbnail.
         */
        private List<BookItem> books;

        public String getTitle() { return title; }
        public String getBook_cover_pic_name() { return book_cover_pic_name; }
        public String getAuthor() { return author; }
        public String getCamera_man() { return camera_man; }
        public String getTranslator() { return translator; }
        public String getPublishing() { return publishing; }
        public String getGuide() { return guide; }
        public String getIntro() { return intro; }
        public String getRadio_id() { return radio_id; }
        public String getLike_count() { return like_count; }
        public String getBrowseNum() { return browseNum; }
        public String getIs_like() { return is_like; }
        public String getIs_collected() { return is_collected; }
        public String getShare_url() { return share_url; }
        public String getBuyurl() { return buyurl; }
        public List<BookPic> getBook_pics() { return book_pics; }
        public List<BookItem> getBooks() { return books; }
    }

    /**
     * A picture of the book.
     */
    public static class BookPic {

        private String pic_name;

        public String getPic_name() { return pic_name; }
    }
}
