/*
 * Loads the posts returned by getSomePaste with an empty user id, but only while ac.isLogin() is
 * true. When logged out, each call returns an empty list without a request and without changing
 * hasMore. Posts come from the content's posts list, and paging stops when that list is null,
 * empty or under 20 entries.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.SomePasteBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class MyPasteDatasource extends BaseListDataSource<NetResult> {

    public MyPasteDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();
        if (ac.isLogin()) {
            // An empty user id is passed here, whereas OhterPasteDatasource sends the id it was
            // given.
            SomePasteBean mSomePasteBean = AppUtil.getYueyaApiClient(ac).getSomePaste("", page + "");
            if (mSomePasteBean.isOK()) {
                morelist.addAll(mSomePasteBean.getContent().getPosts());
                if (null == mSomePasteBean.getContent().getPosts() || mSomePasteBean.getContent().getPosts().size() == 0 || mSomePasteBean.getContent().getPosts().size() < 20) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            } else {
                ac.handleErrorCode(context, mSomePasteBean.error_code);
            }
        }
        return morelist;
    }
}
