/*
 * A comment on a post, with its own fields plus a list of replies, each of which is a
 * CommentsItem.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 帖子评论: a comment on a post with its replies.
 */
public class CommentsOtherItem extends NetResult {

    private String comment_id;
    private String comment_user_id;
    private String nick_name;
    private String head_thumb_pic_name;
    private String time;
    private String content;
    /**
     * sub_comments is returned as stored and is null, not empty, unless it is filled, so iterate
     * over it only after a null check.
     */
    private List<CommentsItem> sub_comments;

    public String getComment_id() { return comment_id; }
    public String getComment_user_id() { return comment_user_id; }
    public String getNick_name() { return nick_name; }
    public String getHead_thumb_pic_name() { return head_thumb_pic_name; }
    public String getTime() { return time; }
    public String getContent() { return content; }
    public List<CommentsItem> getSub_comments() { return sub_comments; }
}
