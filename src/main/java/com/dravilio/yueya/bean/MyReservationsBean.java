/*
 * Holds a list of reservations, each a Content with status text, a cancel flag, receive time,
 * place name and address, coordinates, contact phone and age type, all as strings with getters
 * only.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的预约: the list behind MyYueyaPageTpl (my_reservations).
 */
public class MyReservationsBean extends NetResult {

    private List<Content> content;

    public List<Content> getContent() { return content; }

    /**
     * One reservation.
     */
    public static class Content extends NetResult {

        private String reservation_id;
        private String status_desc;
        /**
         * is_cancel is a String flag whose values are not fixed here, so compare it with equals,
         * not ==.
         */
        private String is_cancel;
        private String receive_time;
        private String place_name;
        private String address;
        /**
         * Longitude and latitude stay text, so a map needs Double.parseDouble on each: "116.4"
         * gives 116.4, and null throws NullPointerException.
         */
        private String lon;
        private String lat;
        private String contact_phone;
        private String age_type;

        public String getReservation_id() { return reservation_id; }
        public String getStatus_desc() { return status_desc; }
        public String getIs_cancel() { return is_cancel; }
        public String getReceive_time() { return receive_time; }
        public String getPlace_name() { return place_name; }
        public String getAddress() { return address; }
        public String getLon() { return lon; }
        public String getLat() { return lat; }
        public String getContact_phone() { return contact_phone; }
        public String getAge_type() { return age_type; }
    }
}
