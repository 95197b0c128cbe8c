/*
 * Holds the parsed answer of the topic type request: a list of top-level types, each with an id, a
 * name and its own list of sub types, which carry only an id and a name. Values are read through
 * getters, and only Content offers setters, for its id and name.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 版块分类: the answer of YueyaApiClient.getTopicType.
 */
public class TopicTypeBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * A type with its sub types.
     */
    public static class Content {

        private String type_id;
        private String type_name;
        private List<SubType> sub_types;

        public String getType_id() { return type_id; }
        public void setType_id(String type_id) { this.type_id = type_id; }
        public String getType_name() { return type_name; }
        public void setType_name(String type_name) { this.type_name = type_name; }
        public List<SubType> getSub_types() { return sub_types; }
    }

    /**
     * A sub type.
     */
    public static class SubType {

        private String type_id;
        private String name;

        public String getType_id() { return type_id; }
        public String getName() { return name; }
    }
}
