/*
 * Turns a JSON response into a list of RadioItem entries. parse maps the text onto this class with
 * the inherited Gson, and the list is read back through getContent.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class RadioBean extends NetResult{
    
    private List<RadioItem> content;
    
    
    /**
     * Only JsonSyntaxException is translated, into AppException.json after printing the trace;
     * anything else thrown by fromJson propagates unchanged.
     */
    public static RadioBean parse(String json) throws AppException {
        RadioBean res = new RadioBean();
        try {
            res = gson.fromJson(json, RadioBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }


    public List<RadioItem> getContent() {
        return content;
    }


    public void setContent(List<RadioItem> content) {
        this.content = content;
    }
    
}
