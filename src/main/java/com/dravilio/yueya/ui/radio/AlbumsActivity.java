/*
 * A list screen built on BaseListActivity whose template class and data source are both returned
 * as null.
 */
package com.dravilio.yueya.ui.radio;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 专辑
 */
class AlbumsActivity extends BaseListActivity {

    @Override
    protected Class getTemplateClass() {
        return null;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return null;
    }
}
