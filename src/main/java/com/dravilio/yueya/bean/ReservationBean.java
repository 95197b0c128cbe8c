/*
 * Wraps the result of making a reservation as a Content with the reservation code, QR and bar code
 * strings, and a share url, icon, title, name and current number.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 预约结果: the answer of YueyaApiClient.reservation.
 */
public class ReservationBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The codes of the new reservation and what to share.
     */
    public static class Content {

        private String reservation_code;
        /**
         * qr_code and bar_code are held as plain strings, and nothing here renders or checks them.
         */
        private String qr_code;
        private String bar_code;
        private String share_url;
        private String share_icon;
        private String share_title;
        private String share_name;
        /**
         * share_currentNum mixes camel case with the snake case of its neighbours, so field-name
         * lookups must match it exactly.
         */
        private String share_currentNum;

        public String getReservation_code() { return reservation_code; }
        public String getQr_code() { return qr_code; }
        public String getBar_code() { return bar_code; }
        public String getShare_url() { return share_url; }
        public String getShare_icon() { return share_icon; }
        public String getShare_title() { return share_title; }
        public String getShare_name() { return share_name; }
        public String getShare_currentNum() { return share_currentNum; }
    }
}
