/*
 * Wraps one Content that pairs a total with a list of Scores entries, each holding an id, title,
 * score and time as strings.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 我的积分: the answer of YueyaApiClient.getMyScores.
 */
public class MyScoresBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The total and the score entries.
     */
    public static class Content {

        /**
         * total is stored apart from the entries, and nothing here checks it against the sum of
         * their score values.
         */
        private String total;
        private List<Scores> scores;

        public String getTotal() { return total; }
        public List<Scores> getScores() { return scores; }
    }

    /**
     * One score entry.
     */
    public static class Scores {

        private String score_id;
        private String title;
        private String score;
        private String time;

        public String getScore_id() { return score_id; }
        public String getTitle() { return title; }
        public String getScore() { return score; }
        public String getTime() { return time; }
    }
}
