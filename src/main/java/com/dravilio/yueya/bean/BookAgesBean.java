/*
 * Wraps the age range list as an ArrayList of BookAges, each holding an id string and a name
 * string; getContent returns the list itself.
 */
package com.dravilio.yueya.bean;

import java.util.ArrayList;

import dravilio.baselib.bean.NetResult;

/**
 * 绘本适读年龄: the answer of YueyaApiClient.getBookAges.
 */
public class BookAgesBean extends NetResult {

    private ArrayList<BookAges> content;

    public ArrayList<BookAges> getContent() { return content; }

    /**
     * One age range.
     */
    public static class BookAges {

        private String age_id;
        private String name;

        public String getAge_id() { return age_id; }
        public String getName() { return name; }
    }
}
