/*
 * Wraps one reservation's codes: the reservation code plus QR and bar code strings, the same three
 * fields that open ReservationBean.Content, but in a separate type.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 预约码: the answer of YueyaApiClient.getReservationCode.
 */
public class ReservationCodeBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The codes of a reservation.
     */
    public static class Content {

        private String reservation_code;
        private String qr_code;
        private String bar_code;

        public String getReservation_code() { return reservation_code; }
        public String getQr_code() { return qr_code; }
        public String getBar_code() { return bar_code; }
    }
}
