/*
 * Wraps one Content holding the stored form values of a reservation: parent type and name, id card
 * type and number, phone, and the baby's name, birthday, sex and card number, plus an age type
 * key.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 修改预约: the answer of YueyaApiClient.getReservationUpdatePage (the reservation as filled in).
 */
public class ReservationUpdatePage extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The form values of the reservation.
     */
    public static class Content {

        private String parent_type;
        private String parent_name;
        private String idcard_type;
        private String idcard_no;
        private String phone;
        private String baby_name;
        /**
         * baby_birthday is raw text, with no date parsing here.
         */
        private String baby_birthday;
        private String baby_sex;
        private String baby_card_no;
        /**
         * age_type_key is a separate field from age_type in MyReservationsBean.Content, and
         * nothing here maps one to the other.
         */
        private String age_type_key;

        public String getParent_type() { return parent_type; }
        public String getParent_name() { return parent_name; }
        public String getIdcard_type() { return idcard_type; }
        public String getIdcard_no() { return idcard_no; }
        public String getPhone() { return phone; }
        public String getBaby_name() { return baby_name; }
        public String getBaby_birthday() { return baby_birthday; }
        public String getBaby_sex() { return baby_sex; }
        public String getBaby_card_no() { return baby_card_no; }
        public String getAge_type_key() { return age_type_key; }
    }
}
