/*
 * Loads one page of albums for an album category and regroups them into AlbumListBean rows of two
 * for a grid. load fetches the page through the API client, decides from the page size whether
 * more pages exist, tops up a half-filled last row already held in data, then pairs the rest into
 * new rows. Because that top-up edits a row that is already in data, page 1 clears data first, so
 * a fresh list never joins rows left from an earlier one.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.AlbumBean;
import com.dravilio.yueya.bean.AlbumItem;
import com.dravilio.yueya.bean.AlbumListBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

/*
 * 专辑数据源
 */
public class AlbumDataSource extends BaseListDataSource<NetResult> {
    /**
     * Category id sent with every request; setRadio_type_id replaces it for later loads.
     */
    String album_type_id;

    /**
     * album_type_id:专辑分类id
     */
    public AlbumDataSource(Context context, String album_type_id) {
        super(context);
        this.album_type_id = album_type_id;
    }

    public void setRadio_type_id(String album_type_id) {
        this.album_type_id = album_type_id;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList<NetResult> morelist = new ArrayList<NetResult>();
        ArrayList<AlbumItem> netlist = new ArrayList<AlbumItem>();

        AlbumBean item = AppUtil.getYueyaApiClient(ac).getRadioAlbum(album_type_id, page + "");

        if (item.isOK()) {
            netlist.addAll(item.getContent());
            // Clearing happens before the top-up below, so on page 1 there is never a previous
            // last row to fill.
            if (page == 1) {
                data.clear();
            }
            // Fewer than Constant.SIZECOUNT albums ends paging; a full page records page so the
            // next request follows it.
            if (item.getContent() != null && item.getContent().size() < Constant.SIZECOUNT) {
                hasMore = false;
            } else {
                this.page = page;
                hasMore = true;
            }
            // This check comes before remove(0) below, so that call always has an element to take.
            if (netlist.size() == 0) {
                return morelist;
            } else {

                /**
                 * 同一行只有1张图片时需要补位
                 */
                if (data.size() > 0) {
                    // The row is changed in place inside data. Example: the last row holds one
                    // album and 5 arrive; the first joins that row and 4 remain for new rows.
                    AlbumListBean lastRow = (AlbumListBean) data.get(data.size() - 1);
                    if (lastRow.getContent().size() == 1) {
                        lastRow.getContent().add(netlist.remove(0));
                    }
                }

                // Rounds half the count up: 4 albums give 2 full rows, 3 give 2 rows with the last
                // holding one.
                int rowCount = netlist.size() / 2;
                if (netlist.size() % 2 > 0) {
                    rowCount++;
                }

                for (int i = 0; i < rowCount; i++) {
                    AlbumListBean mItem = new AlbumListBean();
                    mItem.setContent(new ArrayList<AlbumItem>());
                    mItem.getContent().add(netlist.get(i * 2));
                    if (i * 2 + 1 < netlist.size()) {
                        mItem.getContent().add(netlist.get(i * 2 + 1));
                    }
                    morelist.add(mItem);
                }
            }

        } else {
            ac.handleErrorCode(context, item.error_code);
        }
        System.out.println("datasource=" + morelist.size());
        return morelist;
    }


}
