/*
 * Wraps the album list answer as a list of AlbumItem; the list is returned by reference and stays
 * null until it is filled.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 专辑列表: the answer of YueyaApiClient.getRadioAlbum.
 */
public class AlbumBean extends NetResult {

    private List<AlbumItem> content;

    public List<AlbumItem> getContent() { return content; }
}
