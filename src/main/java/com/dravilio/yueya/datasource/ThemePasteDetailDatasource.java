/*
 * Loads a post with its comments. On page 1 it first fetches the post detail for post_id and
 * places it first as view type 1; every page then appends that page's comments from
 * getPasteComment. If the post detail fails, load returns an empty list without requesting
 * comments.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.PasteCommentBean;
import com.dravilio.yueya.bean.PasteDetailBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class ThemePasteDetailDatasource extends BaseListDataSource<NetResult> {

    String post_id;

    public ThemePasteDetailDatasource(Context context, String post_id) {
        super(context);
        closeTip = false;
        this.post_id = post_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        PasteDetailBean mPasteDetailBean;
        if (page == 1) {
            mPasteDetailBean = AppUtil.getYueyaApiClient(ac).getPasteDetail(post_id);
            if (mPasteDetailBean.isOK()) {
                morelist.add(mPasteDetailBean.getContent());
                // Index 0 is the detail row, because morelist was empty before the add.
                morelist.get(0).setItemViewType(1);
            } else {
                morelist.clear();
                return morelist;
            }
        }

        PasteCommentBean mComment = AppUtil.getYueyaApiClient(ac).getPasteComment(post_id, page + "");
        if (mComment.isOK()) {
            morelist.addAll(mComment.getContent());
            // Fewer than Constant.SIZECOUNT comments ends paging. A failed comment request leaves
            // hasMore as it was, but still returns the detail row on page 1.
            if (mComment.getContent() != null && mComment.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                hasMore = true;
                this.page = page;
            }
        } else {
            ac.handleErrorCode(context, mComment.error_code);
        }
        return morelist;
    }
}
