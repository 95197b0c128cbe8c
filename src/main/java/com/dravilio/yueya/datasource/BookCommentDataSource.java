/*
 * Loads one page of the user's book comments through getMyBookComments and sets paging state from
 * how many came back.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.BookCommentsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

/**
 * 书籍评论
 */
public class BookCommentDataSource extends BaseListDataSource {

    public BookCommentDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<BookCommentsBean.Content> model = new ArrayList<BookCommentsBean.Content>();

        BookCommentsBean bean = AppUtil.getYueyaApiClient(ac).getMyBookComments("" + page);
        // A null response gives an empty list and leaves paging as it was; a non-OK response
        // additionally passes its error code to handleErrorCode.
        if (bean != null) {
            if (bean.isOK()) {
                model.addAll(bean.getContent());
                // 15 or more comments keeps paging. Fewer than 15 ends it.
                if(bean.getContent().size()!=0&&bean.getContent().size()>=Constant.SIZECOUNT){
                    this.page = page;
                    hasMore = true;
                }else {
                    hasMore = false;
                }

            } else {
                ac.handleErrorCode(context, bean.error_code);
            }
        }
        return model;
    }

}
