package com.dravilio.yueya.bean;

import dravilio.baselib.bean.NetResult;

/**
 * 空列表占位行: a placeholder row; its name picks the picture, the tag is its view type.
 */
public class EmptyBean extends NetResult {

    private String name;

    public EmptyBean(String name, int tag) {
        this.name = name;
        this.itemViewType = tag;
    }

    public String getName() { return name; }
}
