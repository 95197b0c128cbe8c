/*
 * Loads pages of posts from getPaste, filtered by keywords and by type, which defaults to "2".
 * Type "2" requests are made only while ac.isLogin() is true; other types load regardless of
 * login. When type "2" yields nothing on page 1, an EmptyBean placeholder row is returned.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.EmptyBean;
import com.dravilio.yueya.bean.PasteBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class PasteDatasource extends BaseListDataSource<NetResult> {

    String keywords = "";

    String type = "2";

    public PasteDatasource(Context context) {
        super(context);
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();
        // page is stored before the request, so it takes this value even when the response is
        // null, short or not OK.
        this.page = page;
        if (!type.equals("2") || ac.isLogin()) {
            PasteBean bean = AppUtil.getYueyaApiClient(ac).getPaste(keywords, type, page + "");
            if (bean != null) {
                if (bean.isOK()) {
                    morelist.addAll(bean.getContent());
                } else {
                    ac.handleErrorCode(context, bean.error_code);
                }
                // This also covers a failed first page: morelist stays empty, so the placeholder
                // is added after handleErrorCode runs.
                if (page == 1 && morelist.size() == 0 && type
                        .equals("2")) {
                    morelist.add(new EmptyBean("empty_attention", 1));
                }

                // A null content list keeps hasMore true, as a full page does. For example, 5
                // posts clears hasMore.
                if (bean.getContent() != null && bean.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            }
        }
        return morelist;
    }
}
