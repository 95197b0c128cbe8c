/*
 * Response bean for the pick-up place list. content holds one Content per place, with every value
 * kept as the string received; select is the only field that can be changed after parsing.
 */
package com.dravilio.maplib.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 领取点列表: the answer of MapApiClient.getReceivePlaceList.
 */
public class ReceiveRlaceListBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One pick-up place; select marks the chosen row.
     */
    public static class Content extends NetResult {

        private String place_id;
        private String place_name;
        private String address;
        /**
         * Coordinates and distance stay strings, so any arithmetic needs the caller to parse them
         * first.
         */
        private String lon;
        private String lat;
        private String distance;
        private String reservation_count;
        private boolean select;

        public String getPlace_id() { return place_id; }
        public String getPlace_name() { return place_name; }
        public String getAddress() { return address; }
        public String getLon() { return lon; }
        public String getLat() { return lat; }
        public String getDistance() { return distance; }
        public String getReservation_count() { return reservation_count; }
        public boolean getSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
