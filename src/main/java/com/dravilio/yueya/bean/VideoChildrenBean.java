/*
 * Turns a JSON response into a list of ChildVideo entries, each with an id, a title and a play
 * count. parse maps the text with the inherited Gson, and callers read the list through
 * getContent.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class VideoChildrenBean extends NetResult{
    
    private List<ChildVideo> content;
    
    
    /**
     * On malformed JSON the JsonSyntaxException is printed and turned into an AppException; any
     * other exception from fromJson passes through.
     */
    public static VideoChildrenBean parse(String json) throws AppException {
    	VideoChildrenBean res = new VideoChildrenBean();
        try {
            res = gson.fromJson(json, VideoChildrenBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }


    public List<ChildVideo> getContent() {
        return content;
    }


    public void setContent(List<ChildVideo> content) {
        this.content = content;
    }

	/**
	 * ChildVideo is a non-static inner class that, unlike most nested entries here, does not
	 * extend NetResult; building one outside this file needs an enclosing VideoChildrenBean.
	 */
	public class ChildVideo {


    /**
     * 子视频id
     */

    private String video_child_id;

    /**
     * 标题
     */

    private String title;

    /**
     * 播放数目
     */

    private String play_count;

	public String getVideo_child_id() {
		return video_child_id;
	}

	public void setVideo_child_id(String video_child_id) {
		this.video_child_id = video_child_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The count is a String, so sorting by it or adding to it needs the caller to parse it first;
	 * as text, "9" sorts after "10".
	 */
	public String getPlay_count() {
		return play_count;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}
    
}
}
