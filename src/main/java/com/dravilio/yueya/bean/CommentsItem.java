/*
 * One comment, held as four strings with getters and extending NetResult. The same class serves
 * both top-level comments and the sub_comments of CommentsOtherItem.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 评论: one comment (also a reply inside CommentsOtherItem).
 */
public class CommentsItem extends NetResult {

    private String nick_name;
    private String head_thumb_pic_name;
    private String time;
    private String content;

    public String getNick_name() { return nick_name; }
    public String getHead_thumb_pic_name() { return head_thumb_pic_name; }
    public String getTime() { return time; }
    public String getContent() { return content; }
}
