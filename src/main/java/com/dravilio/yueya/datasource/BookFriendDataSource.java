/*
 * Searches users by nickname one page at a time. setName stores the keyword; each load then sends
 * it with the page number to selectUser, copies the returned users, and stops paging when fewer
 * than SIZECOUNT come back. Until setName is called, the empty initial keyword is sent.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.SelectUserBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 找书友：按昵称搜索用户
 */
public class BookFriendDataSource extends BaseListDataSource<NetResult> {

    /**
     * 搜索关键字，setName之前为空
     */
    private String name = "";

    public BookFriendDataSource(Context context) {
        super(context);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        SelectUserBean bean = AppUtil.getYueyaApiClient(ac).selectUser(name, page + "");
        if (bean.isOK()) {
            // Content is not null-checked here, so a successful result must carry a list.
            morelist.addAll(bean.getContent());
            if (bean.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                // Recorded only after a full page, so a short last page does not advance the
                // stored page.
                this.page = page;
                hasMore = true;
            }
        } else {
            // Error results leave hasMore and page unchanged and return an empty list.
            ac.handleErrorCode(context, bean.error_code);
        }
        return morelist;
    }

}
