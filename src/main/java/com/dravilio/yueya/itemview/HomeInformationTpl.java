/*
 * Shows one news item as a row with thumbnail, title and intro, and opens the news detail screen
 * when tapped. setBean binds only NewsBean.ContentNews beans and keeps their news_id, which
 * onClick passes on under the key news_id.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.NewsBean;
import com.dravilio.yueya.ui.main.InfomationDetailActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class HomeInformationTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    private ImageView pic;
    private TextView name;
    private TextView content;

    public HomeInformationTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeInformationTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        pic = (ImageView) findView(R.id.pic);
        name = (TextView) findView(R.id.name);
        content = (TextView) findView(R.id.content);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_information;
    }


    /**
     * Id of the last bound news item; binding a bean of another type leaves the previous id and
     * views in place.
     */
    private String news_id;

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof NewsBean.ContentNews) {
            NewsBean.ContentNews mNews = (NewsBean.ContentNews) bean;
            news_id = mNews.getNews_id();
            ac.setImage(pic, mNews.getPic_thumb_name());
            name.setText(mNews.getTitle());
            content.setText(mNews.getIntro());
        }
    }

    @Override
    public void onClick(View view) {
        // If no id has been bound, or the id is empty, the row shows a toast instead of
        // navigating.
        if (TextUtils.isEmpty(news_id)) {
            UIHelper.t(_activity, "未获取信息");
        } else {
            Bundle b = new Bundle();
            b.putString("news_id", news_id);
            UIHelper.jump(_activity, InfomationDetailActivity.class, b);
        }
    }
}
