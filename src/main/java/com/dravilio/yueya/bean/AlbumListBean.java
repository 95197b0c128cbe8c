package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * A row of the album grid: up to two albums (built by AlbumDataSource).
 */
public class AlbumListBean extends NetResult {

    private List<AlbumItem> content;

    public List<AlbumItem> getContent() { return content; }
    public void setContent(List<AlbumItem> content) { this.content = content; }
}
