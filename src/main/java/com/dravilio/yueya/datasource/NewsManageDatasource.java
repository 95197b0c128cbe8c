/*
 * Loads pages of messages from getMyMsgs, filtered by msg_ids, and returns them as list rows. The
 * filter is set at construction and can be replaced with setMsg_ids, taking effect on the next
 * load. A page shorter than Constant.SIZECOUNT ends paging. A response that is not OK returns an
 * empty list and leaves hasMore and page as they were.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.MyMsgsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class NewsManageDatasource extends BaseListDataSource<NetResult> {


    private String msg_ids;

    public NewsManageDatasource(Context context, String msg_ids) {
        super(context);
        this.msg_ids = msg_ids;
    }


    public void setMsg_ids(String msg_ids) {
        this.msg_ids = msg_ids;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();
        MyMsgsBean mMyMsgsBean = AppUtil.getYueyaApiClient(ac).getMyMsgs(msg_ids, page + "");
        if (mMyMsgsBean.isOK()) {
            morelist.addAll(mMyMsgsBean.getContent());
            if (null == mMyMsgsBean.getContent() || mMyMsgsBean.getContent().size() == 0 || mMyMsgsBean.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        }
        return morelist;
    }
}
