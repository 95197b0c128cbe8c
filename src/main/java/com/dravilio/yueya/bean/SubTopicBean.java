/*
 * Turns a JSON response into a list of ContentSub entries, each holding a post id and a topic
 * title. parse maps the text with the inherited Gson, and callers read the list through
 * getContent.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class SubTopicBean extends NetResult {

    private ArrayList<ContentSub> content;

    /**
     * On a JsonSyntaxException the trace is printed and an AppException is thrown instead; other
     * exceptions from fromJson are not caught.
     */
    public static SubTopicBean parse(String json) throws AppException {
    	SubTopicBean res = new SubTopicBean();
        try {
            res = gson.fromJson(json, SubTopicBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }

    public ArrayList<ContentSub> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentSub> content) {
        this.content = content;
    }

    /**
     * ContentSub is a non-static inner class extending NetResult, so it carries NetResult's
     * members too and needs an enclosing SubTopicBean to be created outside this file.
     */
    public class ContentSub extends NetResult {
        /**
         * 文章号
         */

    	private String post_id;

        /**
         * 贴标题
         */

    	private String topic_title;

		public String getPost_id() {
			return post_id;
		}

		public void setPost_id(String post_id) {
			this.post_id = post_id;
		}

		public String getTopic_title() {
			return topic_title;
		}

		public void setTopic_title(String topic_title) {
			this.topic_title = topic_title;
		}

    }
}
