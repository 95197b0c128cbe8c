/*
 * Turns a JSON response into a list of VideoItem entries. parse maps the text with the inherited
 * Gson, and the list is read back through getContent.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class VideoBean extends NetResult{
    
    private List<VideoItem> content;
    
    
    /**
     * A JsonSyntaxException has its trace printed and is rethrown as an AppException; other
     * exceptions from fromJson are not caught.
     */
    public static VideoBean parse(String json) throws AppException {
        VideoBean res = new VideoBean();
        try {
            res = gson.fromJson(json, VideoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }


    public List<VideoItem> getContent() {
        return content;
    }


    public void setContent(List<VideoItem> content) {
        this.content = content;
    }
    
}
