/*
 * Holds a top bar color string and two ARGB tab text colors.
 */
package com.dravilio.maplib;

public class AppConstant {
    public static final String TOPBAR_COLOR = "#f4f4f4";//顶部背景颜色
    public static final int tabTextColor2 = 0xff47a0db;
    public static final int tabTextColor = 0xff969696;

}
