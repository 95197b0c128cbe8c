package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 地址解析: the geocoder answer read by ChooseAddressActivity.
 */
public class MapAddressBean extends NetResult {

    private Geometry result;

    public Geometry getResult() { return result; }

    /**
     * The place found.
     */
    public static class Geometry extends NetResult {

        private Location location;

        public Location getLocation() { return location; }
    }

    /**
     * Its coordinates.
     */
    public static class Location {

        private String lat;

        public String getLat() { return lat; }
    }
}
