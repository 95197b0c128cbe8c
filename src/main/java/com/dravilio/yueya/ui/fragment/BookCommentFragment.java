/*
 * Gives the base list fragment its two parts: BookCommentDataSource loads the rows and
 * BookCommentTpl draws each row.
 */
package com.dravilio.yueya.ui.fragment;

import com.dravilio.yueya.datasource.BookCommentDataSource;
import com.dravilio.yueya.itemview.BookCommentTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 消息管理的“书评”标签：我发表的书评
 */
public class BookCommentFragment extends BaseListFragment {

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new BookCommentDataSource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return BookCommentTpl.class;
    }
}
