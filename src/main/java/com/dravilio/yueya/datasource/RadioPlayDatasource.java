/*
 * Loads pages of comments for one radio id from getRadioComments. Each load sets the inherited
 * closeTip flag before requesting and then appends the comments. A page shorter than
 * Constant.SIZECOUNT ends paging, and a response that is not OK is handed to ac.handleErrorCode
 * with an empty list returned.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.CommentBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class RadioPlayDatasource extends BaseListDataSource<NetResult> {

    String radio_id;

    public RadioPlayDatasource(Context context, String radio_id) {
        super(context);
        this.radio_id = radio_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        closeTip = true;
        CommentBean mComment = AppUtil.getYueyaApiClient(ac).getRadioComments(radio_id, page + "");
        ArrayList<NetResult> morelist = new ArrayList<>();
        if (mComment.isOK()) {
            morelist.addAll(mComment.getContent());
            // Only a non-null short list clears hasMore; a null list keeps it true and records
            // this page.
            if (mComment.getContent() != null && mComment.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        } else {
            ac.handleErrorCode(context, mComment.error_code);
        }
        return morelist;
    }
}
