/*
 * Builds a mixed list for one news item: a detail row followed by pages of its comments. On page
 * 1, load fetches the detail and adds it as view type 0 ahead of the comments. Every page then
 * fetches comments for the same news_id and tags each one view type 1, so the two row kinds can be
 * told apart. Paging continues while a comment page reaches Constant.SIZECOUNT.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.NewsCommnetBean;
import com.dravilio.yueya.bean.NewsDetailBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class InformationDetailDatasource extends BaseListDataSource<NetResult> {

    private String news_id;

    public InformationDetailDatasource(Context context, String news_id) {
        super(context);
        this.news_id = news_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        // Only the first page carries the detail row, so later pages append comments alone. If the
        // detail request is not OK, the list starts with comments.
        if (page == 1) {
            NewsDetailBean item = AppUtil.getYueyaApiClient(ac).getNewsDetail(news_id);
            if (item.isOK()) {
                item.setItemViewType(0);
                morelist.add(item);
            }
        }

        NewsCommnetBean list =AppUtil.getYueyaApiClient(ac).getNewsComment(news_id, page + "");
        if (list.isOK()) {
            for (NewsCommnetBean.Comment item : list.getContent()) {
                morelist.add(item);
                item.setItemViewType(1);
            }
        }
        // A full page of 15 comments may have more after it.
        if (list.isOK() && list.getContent().size() >= Constant.SIZECOUNT) {
            this.page = page;
            hasMore = true;
        } else {
            // A failed comment request also ends paging, even on page 1 after the detail row was
            // added.
            hasMore = false;
        }
        return morelist;
    }
}
