/*
 * Loads growth records for a date filter, with a header row first. Page 1 always begins with a
 * blank NetResult of view type 1 and then appends the records. If page 1 brings no records, an
 * EmptyBean row is added so a placeholder sits beneath the header. setFilterDate changes the date
 * sent on later requests.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.EmptyBean;
import com.dravilio.yueya.bean.MyGrowRecordsBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class MyGrowUpDatasource extends BaseListDataSource<NetResult> {


    /**
     * Sent as an empty string until setFilterDate is called.
     */
    String record_date="";


    public MyGrowUpDatasource(Context context) {
        super(context);
        closeTip = true;
    }

    public void setFilterDate(String record_date) {
        this.record_date = record_date;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        if (page == 1) {
            NetResult head = new NetResult();
            head.setItemViewType(1);
            morelist.add(head);
        }
        MyGrowRecordsBean item = AppUtil.getYueyaApiClient(ac).getMyGrowRecords(record_date,page + "");
        if (item.isOK()) {
            morelist.addAll(item.getContent());
            if (null == item.getContent() || item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
            // A size of 1 on page 1 means only the header is present, so the record list was
            // empty. For example, a header plus 3 records gives size 4 and no placeholder.
            if (page == 1 && morelist.size() == 1) {
                morelist.add(new EmptyBean("empty_mygrowup", 2));
            }
        }else{
            ac.handleErrorCode(context,item.error_code);
        }
        return morelist;
    }
}
