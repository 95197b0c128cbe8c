/*
 * Holds the radio types as a list of Type entries, each an id and a name.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 电台分类: the answer of YueyaApiClient.getRadioType.
 */
public class RadioTypesBean extends NetResult {

    private List<Type> content;

    public List<Type> getContent() { return content; }

    /**
     * One radio type.
     */
    public static class Type {

        private String type_id;
        private String type_name;

        public String getType_id() { return type_id; }
        /**
         * Unlike most beans here, both Type fields have setters, so entries can be built or edited
         * in code.
         */
        public void setType_id(String type_id) { this.type_id = type_id; }
        public String getType_name() { return type_name; }
        public void setType_name(String type_name) { this.type_name = type_name; }
    }
}
