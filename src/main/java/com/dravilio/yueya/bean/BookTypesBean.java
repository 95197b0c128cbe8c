/*
 * Wraps the book type tree, which is two levels deep: an ArrayList of Content types, each with an
 * id, a name and a list of SubContent sub types. Content has setters for all three of its fields,
 * while SubContent has only getters.
 */
package com.dravilio.yueya.bean;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 绘本分类: the answer of YueyaApiClient.getBookType.
 */
public class BookTypesBean extends NetResult {

    private ArrayList<Content> content;

    public ArrayList<Content> getContent() { return content; }

    /**
     * A type with its sub types.
     */
    public static class Content extends NetResult {

        private String type_id;
        private String name;
        /**
         * setSub_types stores the given list reference as it is, so later changes to that list
         * show through getSub_types.
         */
        private List<SubContent> sub_types;

        public String getType_id() { return type_id; }
        public void setType_id(String type_id) { this.type_id = type_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<SubContent> getSub_types() { return sub_types; }
        public void setSub_types(List<SubContent> sub_types) { this.sub_types = sub_types; }
    }

    /**
     * A sub type.
     */
    public static class SubContent {

        private String type_id;
        private String name;

        public String getType_id() { return type_id; }
        public String getName() { return name; }
    }
}
