/*
 * Holds server URLs; the file URL is built by appending file/ to BASEURL.
 */
package com.dravilio.maplib;

public class ServerConstant {

    public static final String HOST = "http://server.example/";
    public static final String BASEURL = "http://server.example/YueyaApp/";
    public static final String BASEFILEURL = BASEURL + "file/";

}
