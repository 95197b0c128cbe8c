package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 领取点可预约时间: the answer of YueyaApiClient.getReceivePlaceTimes.
 */
public class ReceivePlaceTimesBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The days that can be reserved.
     */
    public static class Content {

        private List<DateItem> date;

        public List<DateItem> getDate() { return date; }
    }

    /**
     * A day, its free places and its times.
     */
    public static class DateItem {

        private String date;
        private String reservation_count;
        private List<Time> time;

        public String getDate() { return date; }
        public String getReservation_count() { return reservation_count; }
        public List<Time> getTime() { return time; }
    }

    /**
     * A time of the day and its free places.
     */
    public static class Time {

        private String time;
        private String reservation_count;

        public String getTime() { return time; }
        public String getReservation_count() { return reservation_count; }
    }
}
