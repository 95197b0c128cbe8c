/*
 * Wraps a page of the book list as a list of the nested BookItem, which extends NetResult and has
 * seven string fields with getters.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 绘本列表: the answer of YueyaApiClient.getBooks.
 */
public class BookListBean extends NetResult {

    /**
     * Inside BookListBean, the nested BookItem shadows the top-level BookItem, so this list holds
     * the nested class; code outside this file has to name it BookListBean.BookItem.
     */
    private List<BookItem> content;

    public List<BookItem> getContent() { return content; }

    /**
     * One book of the list.
     */
    public static class BookItem extends NetResult {

        private String book_id;
        private String title;
        private String pic_thumb_name;
        private String author;
        private String intro;
        private String publishing;
        private String age;

        public String getBook_id() { return book_id; }
        public String getTitle() { return title; }
        public String getPic_thumb_name() { return pic_thumb_name; }
        public String getAuthor() { return author; }
        public String getIntro() { return intro; }
        public String getPublishing() { return publishing; }
        public String getAge() { return age; }
    }
}
