/*
 * Searches radio items of one type by a key and returns them as flat rows, without the pairing
 * that RadioListDatasource does. Callers set key with setKey before loading; until then it is
 * null. A page shorter than Constant.SIZECOUNT ends paging, while a null content list keeps
 * hasMore true. Responses that are not OK go to ac.handleErrorCode.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.RadioBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class RadioListSearchDatasource extends BaseListDataSource<NetResult> {

    String radio_type_id;

    String key;

    public RadioListSearchDatasource(Context context, String radio_type_id) {
        super(context);
        this.radio_type_id = radio_type_id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRadio_type_id(String radio_type_id) {
        this.radio_type_id = radio_type_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();

        // The key goes in the third argument, the slot that RadioListDatasource leaves as an empty
        // string.
        RadioBean item = AppUtil.getYueyaApiClient(ac).getRedios(radio_type_id, "", key, page + "");
        if (item.isOK()) {
            morelist.addAll(item.getContent());
            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
        } else {
            ac.handleErrorCode(context, item.error_code);
        }
        return morelist;
    }
}
