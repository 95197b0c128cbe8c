/*
 * Loads one page of books filtered by age id, type id and a search key, and decides from the page
 * size whether more exist. Filters are set through setters before a load, and empty age and type
 * filters are turned into null just before the request.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.BookListBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/*
 * 书籍列表数据源
 */
public class BookListDatasource extends BaseListDataSource<NetResult> {

    /**
     * age_id and type_id start as empty strings; after a load with them empty they hold null, so
     * the getters then return null rather than "".
     */
    private String age_id="";
    private String type_id="";
    private String id;
    private String key="";

    public BookListDatasource(Context context) {
        super(context);

    }


    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();

        // TextUtils.isEmpty is true for both null and "", so either reaches getBooks as null. key
        // gets no such step: an empty key is sent as "".
        if (TextUtils.isEmpty(age_id)) {
            age_id = null;
        }
        if(TextUtils.isEmpty(type_id)){
            type_id = null;
        }
        if(TextUtils.isEmpty(id)){
            id = null;
        }
        BookListBean listBean = AppUtil.getYueyaApiClient(ac).getBooks(age_id, type_id, key, "" + page);


        if (listBean.isOK()) {
            if (listBean != null) {
                morelist.addAll(listBean.getContent());
                // Fewer than Constant.SIZECOUNT books ends paging; a full page stores page for the
                // next call.
                if (listBean.getContent() != null && listBean.getContent().size() < Constant.SIZECOUNT) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            }

        } else {
            ac.handleErrorCode(context, listBean.error_code);
        }
        return morelist;
    }

    public String getAge_id() {
        return age_id;
    }

    public void setAge_id(String age_id) {
        this.age_id = age_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
