/*
 * Turns a JSON response into a list of PlayerItem entries. parse maps the text onto this class
 * with the inherited Gson, and callers then read the list through getContent.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class PlayerBean extends NetResult{
    
    private List<PlayerItem> content;
    
    
    /**
     * Malformed JSON ends here as an AppException built from the JsonSyntaxException, after its
     * stack trace is printed; other failures are not caught.
     */
    public static PlayerBean parse(String json) throws AppException {
        PlayerBean res = new PlayerBean();
        try {
            res = gson.fromJson(json, PlayerBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }


    public List<PlayerItem> getContent() {
        return content;
    }


    public void setContent(List<PlayerItem> content) {
        this.content = content;
    }
    
}
