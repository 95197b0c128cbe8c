/*
 * Reply model for updateUser: besides NetResult's own fields it carries content, whose two
 * read-only values give the stored head picture and its suffix.
 */
package com.dravilio.login.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 修改个人资料: the answer of LoginApiClient.updateUser.
 */
public class UpdateUserBean extends NetResult {

    private Content content;

    public Content getContent() { return content; }

    /**
     * The stored head picture.
     */
    public static class Content {

        private String head_pic;
        private String head_pic_suffix;

        public String getHead_pic() { return head_pic; }
        public String getHead_pic_suffix() { return head_pic_suffix; }
    }
}
