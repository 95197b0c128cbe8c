/*
 * Loads one page of radio entries for one player id and radio type, and decides from the page size
 * whether to ask for more. closeTip is set true both when the source is built and again on every
 * load.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.RadioBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 主播详情
 */
public class AnchorDetailListDatasource extends BaseListDataSource<NetResult> {
    String player_id;//主播id
    String radio_type_id;//电台类型

    public AnchorDetailListDatasource(Context context, String player_id, String radio_type_id) {
        super(context);
        closeTip = true;
        this.player_id = player_id;
        this.radio_type_id = radio_type_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        closeTip = true;
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        //text 暂时为空
        RadioBean item = AppUtil.getYueyaApiClient(ac).getRedios(radio_type_id, player_id, "", page + "");
        if (item.isOK()) {
            morelist.addAll(item.getContent());
            // Fewer than Constant.SIZECOUNT entries ends paging; a full page stores page for the
            // next request.
            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }

        } else {
            // A failed result passes its error code on and returns an empty list.
            ac.handleErrorCode(context, item.error_code);
        }

        return morelist;
    }
}
