/*
 * Holds one row of a topic board list: topic header data, a single post, or a list of top posts.
 */
package com.dravilio.yueya.itemview;

import com.dravilio.yueya.bean.PasteBean;
import com.dravilio.yueya.bean.TopicDetailBean;

import java.util.ArrayList;

import dravilio.baselib.bean.NetResult;

public class ThemePasteItem extends NetResult{
    public TopicDetailBean.Content contentTopic;
    public PasteBean.ContentPaste postDetail ;
    public ArrayList<TopicDetailBean.TopPosts> topPostses ;
}
