package com.pelletro.umeng_sdk.model;

/**
 * 分享的默认内容: the link shared when a page gives none of its own.
 */
public class Defaultcontent {
    public static String url = "http://share.example/YueyaApp/";
}
