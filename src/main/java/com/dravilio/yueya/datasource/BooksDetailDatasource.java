/*
 * Loads one page of comments for a book id and decides from the page size whether more follow.
 * Constant.SIZE goes to the request as its page-size argument, while paging ends on fewer than
 * Constant.SIZECOUNT results.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.CommentBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/**
 * 书籍详情
 */
public class BooksDetailDatasource extends BaseListDataSource<NetResult> {
    String book_id;

    public BooksDetailDatasource(Context context) {
        super(context);
    }

    public BooksDetailDatasource(Context context, String book_id) {
        super(context);
        this.book_id = book_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        // closeTip is set true at the start of every load, not just once.
        closeTip = true;
        CommentBean mComment = AppUtil.getYueyaApiClient(ac).getBookComment(book_id, page + "", Constant.SIZE);
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();

        if (mComment.isOK()) {

            morelist.addAll(mComment.getContent());
            // A short page ends paging; a full one stores page so the following request moves on
            // from it.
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
