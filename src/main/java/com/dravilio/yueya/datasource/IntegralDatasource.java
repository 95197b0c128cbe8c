/*
 * Loads the entries from getMyScores as InformationItem rows, each holding either a total or one
 * score entry. Page 1 starts with a header row of view type 0 that carries the total; each score
 * on every page then becomes a view-type-1 row. A response that is not OK is passed to
 * ac.handleErrorCode and yields an empty list. Paging stops when the score list is null or holds
 * fewer than 20 entries.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.bean.InformationItem;
import com.dravilio.yueya.bean.MyScoresBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;

public class IntegralDatasource extends BaseListDataSource<InformationItem> {

    public IntegralDatasource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<InformationItem> load(int page) throws Exception {
        ArrayList<InformationItem> morelist = new ArrayList<>();
        MyScoresBean myScoresBean = AppUtil.getYueyaApiClient(ac).getMyScores(page + "");
        if (myScoresBean.isOK()) {
            if (myScoresBean != null) {
                // The total header is added only on the first page, so it stays at the top as
                // later pages append.
                if(page==1){
                    InformationItem informationItem =new InformationItem();
                    informationItem.total=myScoresBean.getContent().getTotal();
                    informationItem.setItemViewType(0);
                    morelist.add(informationItem);
                }
                // Null scores are skipped here and treated as the last page below, so a first page
                // with only the header is still returned.
                if (myScoresBean.getContent().getScores() != null) {
                    for (MyScoresBean.Scores scores : myScoresBean.getContent().getScores()) {
                        InformationItem informationItem = new InformationItem();
                        informationItem.setItemViewType(1);
                        informationItem.scores = scores;
                        morelist.add(informationItem);
                    }
                }

                // Fewer than 20 entries, or a null list, marks the last page.
                if (myScoresBean.getContent().getScores() == null || myScoresBean.getContent().getScores().size() < 20) {
                    hasMore = false;
                } else {
                    this.page = page;
                    hasMore = true;
                }
            }
        } else {
            ac.handleErrorCode(context, myScoresBean.error_code);
        }
        return morelist;
    }
}
