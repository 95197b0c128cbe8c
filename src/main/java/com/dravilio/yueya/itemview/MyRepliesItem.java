/*
 * Pairs one reply with its post as a NetResult that list code can carry.
 */
package com.dravilio.yueya.itemview;

import com.dravilio.yueya.bean.MyRepliesBean;

import dravilio.baselib.bean.NetResult;

public class MyRepliesItem extends NetResult {
    public MyRepliesBean.Reply reply;
    public MyRepliesBean.Post postMyReplies;
}
