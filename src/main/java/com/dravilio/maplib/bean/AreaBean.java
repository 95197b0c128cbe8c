/*
 * Response bean for the area list: content holds the parsed areas, each with an id and a display
 * name, and they are read through getters only.
 */
package com.dravilio.maplib.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 区域: the answer of MapApiClient.getAreas.
 */
public class AreaBean extends NetResult {

    private List<Area> content;

    public List<Area> getContent() { return content; }

    /**
     * One area.
     */
    public static class Area {

        private String area_id;
        private String area_name;

        public String getArea_id() { return area_id; }
        public String getArea_name() { return area_name; }
    }
}
