/*
 * Builds a video detail screen. Page 1 first fetches the video detail for video_id and type and
 * adds it as view type 0. Each page then appends comments from getVideoComment as view type 1. A
 * failed detail fetch reports its error and returns an empty list without loading comments.
 */
package com.dravilio.yueya.datasource;

import android.content.Context;

import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.CommentBean;
import com.dravilio.yueya.bean.CommentsItem;
import com.dravilio.yueya.bean.VideoDetailBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class VideoDetailDatasource extends BaseListDataSource<NetResult> {
    String video_id;
    String type;
    
    public VideoDetailDatasource(Context context, String video_id, String type) {
        super(context);
        this.video_id=video_id;
        this.type=type;
    }

    @Override
    protected ArrayList<NetResult> load(int page) throws Exception {
        ArrayList<NetResult> morelist=new ArrayList<NetResult>();
        if (page==1) {
            VideoDetailBean item=AppUtil.getYueyaApiClient(ac).getVideoDetail(video_id,type);
            if (item.isOK()) {
                item.setItemViewType(0);
                morelist.add(item);
            }else {
                ac.handleErrorCode(context, item.error_code);
                return morelist;
            }
        }
        CommentBean list=AppUtil.getYueyaApiClient(ac).getVideoComment(video_id,type,page+"");
        if (list.isOK()) {
            for (CommentsItem item:list.getContent()) {
                // The view type is set after the add; this works because the list holds the same
                // object.
                morelist.add(item);
                item.setItemViewType(1);
            }
            // Fewer than Constant.SIZECOUNT comments ends paging; a full page keeps hasMore true
            // and records the page for the next request.
            if (list.getContent()!=null&&list.getContent().size()<Constant.SIZECOUNT) {
                hasMore=false;
            }else{
                hasMore =true;
                this.page=page;
            }
        }else {
            ac.handleErrorCode(context,list.error_code);
        }
        return morelist;
    }
}
