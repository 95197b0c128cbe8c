/*
 * Fetches pages of letters from getUserPriletter and returns them as raw list rows, with each
 * request depending only on the page number. A response that is not OK goes to ac.handleErrorCode.
 * Paging stops on a null, empty or short page.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.UserPriletterBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class LetterDataSource extends BaseListDataSource {

    public LetterDataSource(Context context, String msg_ids) {
        super(context);

    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();
        UserPriletterBean bean = AppUtil.getYueyaApiClient(ac).getUserPriletter(page + "");
        // A null response returns an empty list and leaves hasMore and page unchanged from the
        // previous call.
        if (bean != null) {
            if (bean.isOK()) {
                morelist.addAll(bean.getContent());
                // A full page of 15 letters lets the list ask for another; a null, empty or
                // shorter page ends paging.
                if (null == bean.getContent() || bean.getContent().size() == 0 || bean.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            } else {
               ac.handleErrorCode(context,bean.error_code);
            }
        }
        return morelist;
    }
}
