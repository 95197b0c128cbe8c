/*
 * Wraps my book comments as a list of Content entries, each pairing a Book with its Comment.
 * Content extends NetResult, while Book and Comment do not. Every field is a string or a nested
 * object and has a getter only.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的书评: the answer of YueyaApiClient.getMyBookComments.
 */
public class BookCommentsBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * A comment together with the book it is on.
     */
    public static class Content extends NetResult {

        /**
         * book and comment are separate objects, and either stays null unless it is filled, so
         * check both before reading their fields.
         */
        private Book book;
        private Comment comment;

        public Book getBook() { return book; }
        public Comment getComment() { return comment; }
    }

    /**
     * The book commented on.
     */
    public static class Book {

        private String book_id;
        private String book_pic_thumb_name;
        private String book_title;
        private String book_intro;

        public String getBook_id() { return book_id; }
        public String getBook_pic_thumb_name() { return book_pic_thumb_name; }
        public String getBook_title() { return book_title; }
        public String getBook_intro() { return book_intro; }
    }

    /**
     * The comment.
     */
    public static class Comment {

        private String nickname;
        private String time;
        /**
         * Comment.content is the comment text, which is distinct from the outer content list.
         */
        private String content;

        public String getNickname() { return nickname; }
        public String getTime() { return time; }
        public String getContent() { return content; }
    }
}
