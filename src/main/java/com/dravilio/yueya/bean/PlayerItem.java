/*
 * Describes one player entry: an id, a head thumbnail split into name and suffix, a display name
 * and a sign. All of these are strings with plain accessors and no checks. Instances reach callers
 * as the entries of PlayerBean's content list.
 */
package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

public class PlayerItem extends NetResult{

    /**
     * 播主id
     */

    private String player_id;

    /**
     * 缩略图真实路径
     */

    private String head_pic_thumb_name;

    /**
     * 缩略图后缀名
     */

    private String head_pic_thumb_suffix;

    /**
     * 昵称
     */

    private String name;

    /**
     * sign
     */

    private String sign;
    
    /**
     * The id is a String, so comparing two players needs equals rather than ==, and a missing id
     * is null rather than zero.
     */
    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getHead_pic_thumb_name() {
        return head_pic_thumb_name;
    }

    public void setHead_pic_thumb_name(String head_pic_thumb_name) {
        this.head_pic_thumb_name = head_pic_thumb_name;
    }

    /**
     * Only the thumbnail's name and suffix are kept here; joining them into a file name is left to
     * the caller.
     */
    public String getHead_pic_thumb_suffix() {
        return head_pic_thumb_suffix;
    }

    public void setHead_pic_thumb_suffix(String head_pic_thumb_suffix) {
        this.head_pic_thumb_suffix = head_pic_thumb_suffix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    
   
}
