/*
 * Loads one page of players for the home screen, always sending "1" as the first argument, and
 * decides from the page size whether to continue.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.PlayerBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 主页主播列表
 */
public class HomeRadioDatasource extends BaseListDataSource<NetResult> {

    public HomeRadioDatasource(Context context) {
        super(context);
        closeTip = true;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        closeTip = true;
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        PlayerBean item = AppUtil.getYueyaApiClient(ac).getPlayer("1", page + "");

        if (item.isOK()) {
            // Null content adds nothing; the test below is then false, so a null page still sets
            // hasMore true and stores page.
            if (item.getContent() != null) {
                morelist.addAll(item.getContent());
            }
            // Fewer than Constant.SIZECOUNT players ends paging; a full page keeps it going.
            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        } else {
            ac.handleErrorCode(context, item.error_code);
        }
        return morelist;
    }

}
