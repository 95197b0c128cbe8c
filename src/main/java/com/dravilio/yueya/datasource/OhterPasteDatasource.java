/*
 * Loads posts for one user id given at construction. On page 1 the response bean itself is added
 * first as a view-type-1 row, followed by the posts, so the header row carries the whole response.
 * Later pages add posts only. Fewer than 20 posts, or none, ends paging, and a response that is
 * not OK goes to ac.handleErrorCode.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.SomePasteBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class OhterPasteDatasource extends BaseListDataSource<NetResult> {

    String some_user_id;

    public OhterPasteDatasource(Context context, String some_user_id) {
        super(context);
        this.some_user_id = some_user_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();
        SomePasteBean mSomePasteBean = AppUtil.getYueyaApiClient(ac).getSomePaste(some_user_id, page + "");
        if (mSomePasteBean.isOK()) {
            // The header is inserted before the posts so it sits at index 0 of the first page.
            if (page == 1) {
                mSomePasteBean.setItemViewType(1);
                morelist.add(mSomePasteBean);
            }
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

        return morelist;
    }
}
