/*
 * Loads one page of radio entries for an album, marks each with setPlaying("1"), and reports
 * whether another page should be asked for. setAlbum_id swaps the album before the next load.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.AlbumRadiosBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 专辑展示列表数据源
 */
public class AlbumShowListDataSource extends BaseListDataSource {

    private String album_id;

    public AlbumShowListDataSource(Context context, String album_id) {
        super(context);
        this.album_id = album_id;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        AlbumRadiosBean bean = AppUtil.getYueyaApiClient(ac).getAlbumRadios(album_id, page + "");
        if (bean.isOK()) {
            for (int i = 0; i < bean.getContent().size(); i++) {
                // Each entry of the page gets the value "1" before it is handed out, so every row
                // of this list starts with the same setting.
                bean.getContent().get(i).setPlaying("1");
            }
            morelist.addAll(bean.getContent());
            // 15 or more items keeps paging. Fewer than 15 stops it.
            if (bean.getContent().size() != 0 && bean.getContent().size() >= Constant.SIZECOUNT) {
                this.page = page;
                hasMore = true;
            }else {
                hasMore = false;
            }
        } else {
            // On failure the error code goes to handleErrorCode and an empty list comes back, with
            // hasMore and page left as they were.
            ac.handleErrorCode(context, bean.error_code);
        }
        return morelist;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }
}
