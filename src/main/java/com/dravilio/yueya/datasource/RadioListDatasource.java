/*
 * Loads radio items for a type and regroups them into RadioListBean rows of two items each. Page 1
 * clears the inherited data list. Later pages first fill the last row in data when it holds a
 * single item, then pair the remaining items. A short page ends paging, and a response that is not
 * OK goes to ac.handleErrorCode.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.RadioBean;
import com.dravilio.yueya.bean.RadioItem;
import com.dravilio.yueya.bean.RadioListBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class RadioListDatasource extends BaseListDataSource<NetResult> {

    String radio_type_id;

    public RadioListDatasource(Context context, String radio_type_id) {
        super(context);
        this.radio_type_id = radio_type_id;
    }

    public void setRadio_type_id(String radio_type_id) {
        this.radio_type_id = radio_type_id;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<>();


        ArrayList<RadioItem> netlist = new ArrayList<>();

        RadioBean item = AppUtil.getYueyaApiClient(ac).getRedios(radio_type_id, "", "", page + "");
        if (item.isOK()) {
            netlist.addAll(item.getContent());

            //clear old data
            if (page == 1) {
                // Clearing data on page 1 keeps the fill step below from reaching into rows left
                // by an earlier load.
                data.clear();
            }

            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
            // Example: data ends with a one-item row and 5 new items arrive. The first item fills
            // that row, and the remaining 4 become 2 new rows.
            if (netlist.size() != 0) {
                //上一页只有一个数据，但这一页有数据，则插入一个数据到上一个小项里面
                if (data.size() > 0) {
                    // The cast assumes every row already in data is a RadioListBean, as this
                    // method produces.
                    RadioListBean mRadioListBean = (RadioListBean) data.get(data.size() - 1);
                    if (mRadioListBean.getContent().size() == 1) {
                        mRadioListBean.getContent().add(netlist.remove(0));
                    }
                }

                // low is the number of rows, rounded up. For example, 5 items give 5/2 = 2, plus 1
                // for the remainder, so 3 rows.
                int low = netlist.size() / 2;
                if (netlist.size() % 2 > 0) {
                    low++;
                }
                for (int i = 0; i < low; i++) {
                    RadioListBean mItem = new RadioListBean();
                    mItem.setContent(new ArrayList<RadioItem>());
                    mItem.getContent().add(netlist.get(i * 2));
                    // When the count is odd, the last row gets a single item, which the fill step
                    // above can complete on the next page.
                    if (i * 2 + 1 < netlist.size()) {
                        mItem.getContent().add(netlist.get(i * 2 + 1));
                    }
                    morelist.add(mItem);
                }
            }


        } else {
            ac.handleErrorCode(context, item.error_code);
        }


        return morelist;
    }
}
