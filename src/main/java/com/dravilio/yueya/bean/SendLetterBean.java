/*
 * Maps a JSON response holding one nested Content object onto this class through parse, which uses
 * the Gson instance inherited from NetResult. Content carries the message text and time, plus two
 * sets of user details: the plain fields for one side and the to_ fields for the other. A syntax
 * error in the JSON reaches the caller as an AppException, not as a Gson exception.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class SendLetterBean extends NetResult {

    private Content content;

    /**
     * Returns the object Gson builds from the whole text. A JsonSyntaxException is printed and
     * then rethrown through AppException.json.
     */
    public static SendLetterBean parse(String json) throws AppException {
        SendLetterBean res = new SendLetterBean();
        try {
            res = gson.fromJson(json, SendLetterBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }

    /**
     * Null until parse or setContent fills it, so callers should check it before reading the
     * message fields.
     */
    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content has the same eleven fields as the Content classes in UserPriletterBean and
     * UserPriletterDetailBean, but it is a distinct type. Values can't be passed between them, and
     * a field added here is not added there. As a non-static inner class, it needs an enclosing
     * SendLetterBean to be built outside this file.
     */
    public class Content extends NetResult {
        /**
         * Inside Content, getContent returns this String, while the outer getContent returns the
         * Content object. The two calls read different things despite sharing a name.
         */
        private String content;

        /**
         * 用户头像
         */

        private String head_thumb_pic_name;

        /**
         * 图片后缀名
         */

        private String head_thumb_pic_suffix;

        /**
         * 用户昵称
         */

        private String nick_name;

        /**
         * 私信标识
         */

        private String priletter_id;

        /**
         * 私信用户id
         */

        private String priletter_user_id;

        /**
         * 时间
         */

        private String time;

        /**
         * 给谁的头像
         */

        private String to_head_thumb_pic_name;

        /**
         * 给谁的后缀名（头像）
         */

        private String to_head_thumb_pic_suffix;

        /**
         * 给谁的昵称
         */

        private String to_nick_name;

        /**
         * This field has no note of its own; it pairs with priletter_user_id the way to_nick_name
         * pairs with nick_name.
         */
        private String to_priletter_user_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHead_thumb_pic_name() {
            return head_thumb_pic_name;
        }

        public void setHead_thumb_pic_name(String head_thumb_pic_name) {
            this.head_thumb_pic_name = head_thumb_pic_name;
        }

        public String getHead_thumb_pic_suffix() {
            return head_thumb_pic_suffix;
        }

        public void setHead_thumb_pic_suffix(String head_thumb_pic_suffix) {
            this.head_thumb_pic_suffix = head_thumb_pic_suffix;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPriletter_id() {
            return priletter_id;
        }

        public void setPriletter_id(String priletter_id) {
            this.priletter_id = priletter_id;
        }

        public String getPriletter_user_id() {
            return priletter_user_id;
        }

        public void setPriletter_user_id(String priletter_user_id) {
            this.priletter_user_id = priletter_user_id;
        }

        /**
         * The time is kept as text exactly as received; no format is checked or parsed here.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTo_head_thumb_pic_name() {
            return to_head_thumb_pic_name;
        }

        public void setTo_head_thumb_pic_name(String to_head_thumb_pic_name) {
            this.to_head_thumb_pic_name = to_head_thumb_pic_name;
        }

        public String getTo_head_thumb_pic_suffix() {
            return to_head_thumb_pic_suffix;
        }

        public void setTo_head_thumb_pic_suffix(String to_head_thumb_pic_suffix) {
            this.to_head_thumb_pic_suffix = to_head_thumb_pic_suffix;
        }

        public String getTo_nick_name() {
            return to_nick_name;
        }

        public void setTo_nick_name(String to_nick_name) {
            this.to_nick_name = to_nick_name;
        }

        public String getTo_priletter_user_id() {
            return to_priletter_user_id;
        }

        public void setTo_priletter_user_id(String to_priletter_user_id) {
            this.to_priletter_user_id = to_priletter_user_id;
        }

    }
}
