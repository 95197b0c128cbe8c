/*
 * Loads pages of news entries for the fixed category "2", with page size Constant.SIZE, and
 * returns them as list rows. Unlike the other sources here, this one sets hasMore and page after
 * every call, whether or not the request succeeded. A response that is not OK is passed to
 * ac.handleErrorCode.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.NewsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class ReadInformationDatasource extends BaseListDataSource<NewsBean.ContentNews> {

    private String info_id;

    public ReadInformationDatasource(Context context) {
        super(context);
    }

    public ReadInformationDatasource(Context context, String info_id) {
        super(context);
        this.info_id = info_id;
    }

    @Override
    protected ArrayList<NewsBean.ContentNews> load(int page) throws Exception {
        ArrayList<NewsBean.ContentNews> morelist = new ArrayList<>();
        NewsBean newsBean = AppUtil.getYueyaApiClient(ac).getNews("2", page + "", Constant.SIZE);
        // A failed request leaves morelist empty, so hasMore below turns false. A full page of
        // Constant.SIZECOUNT entries keeps it true.
        if (newsBean.isOK()) {
            if (newsBean != null) {
                morelist.addAll(newsBean.getContent());
            }
        } else {
            ac.handleErrorCode(context, newsBean.error_code);
        }
        // Only a full page of 15 allows another request; the loaded page is recorded for the next.
        hasMore = morelist.size() == Constant.SIZECOUNT;
        this.page = page;
        return morelist;
    }
}
