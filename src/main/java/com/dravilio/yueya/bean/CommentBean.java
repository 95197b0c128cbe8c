package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 评论列表: the answer of getVideoComment, getRadioComments and getBookComment.
 */
public class CommentBean extends NetResult {

    private List<CommentsItem> content;

    public List<CommentsItem> getContent() { return content; }
}
