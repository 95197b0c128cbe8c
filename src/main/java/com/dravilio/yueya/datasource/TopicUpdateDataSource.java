/*
 * Pages through posts from getPaste, sending the keywords field (empty here) and a fixed second
 * argument of "1" along with the page number.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.PasteBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class TopicUpdateDataSource extends BaseListDataSource {
    String keywords = "";

    public TopicUpdateDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {

        ArrayList<NetResult> morelist = new ArrayList<NetResult>();

        PasteBean bean = AppUtil.getYueyaApiClient(ac).getPaste(keywords
                , "1", page + "");
        // A null response leaves both the list and hasMore unchanged.
        if (bean != null) {
            if (bean.isOK()) {
                morelist.addAll(bean.getContent());
            } else {
                ac.handleErrorCode(context, bean.error_code);
            }
            // This check runs for failed results too. A null content list falls to the else
            // branch, which keeps hasMore true and records the page.
            if (bean.getContent() != null && bean.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        }
        return morelist;
    }

}
