/*
 * Loads the anchor list one page at a time for a list helper. load calls getPlayer with the fixed
 * first argument "1" and the page number as a string, appends the returned entries, and decides
 * from the row count whether another page may follow.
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
 * 主播列表（电台与主播页的“主播”标签），与主页主播列表取同一接口
 */
public class AnchorListDatasource extends BaseListDataSource<NetResult> {

    public AnchorListDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        PlayerBean item = AppUtil.getYueyaApiClient(ac).getPlayer("1", page + "");
        if (item.isOK()) {
            if (item.getContent() != null) morelist.addAll(item.getContent());
            // 不足15条即为最后一页
            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                // page moves forward only when a full page arrives, so the next load asks for page
                // + 1; a page of at least SIZECOUNT rows keeps hasMore true.
                this.page = page;
                hasMore = true;
            }
        } else {
            // For an error result the code goes to the app's handler, an empty list is returned,
            // and page and hasMore keep their values.
            ac.handleErrorCode(context, item.error_code);
        }
        return morelist;
    }

}
