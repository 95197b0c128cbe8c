/*
 * Turns a JSON response into a list of CommentsOtherItem entries: parse maps the whole text onto
 * this class with the Gson instance inherited from NetResult, and the list is then read through
 * getContent.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class PasteCommentBean extends NetResult{
    
    private List<CommentsOtherItem> content;
    
    
    /**
     * A JsonSyntaxException is printed and rethrown as an AppException; any other exception from
     * fromJson is not caught here and passes straight to the caller.
     */
    public static PasteCommentBean parse(String json) throws AppException {
        PasteCommentBean res = new PasteCommentBean();
        try {
            res = gson.fromJson(json, PasteCommentBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return res;
    }


    public List<CommentsOtherItem> getContent() {
        return content;
    }


    public void setContent(List<CommentsOtherItem> content) {
        this.content = content;
    }
}
