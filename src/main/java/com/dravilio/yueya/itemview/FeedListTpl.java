/*
 * Shows one feedback entry: the user's submitted content in the question line and the reply
 * content in the answer line.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyAdvicesBean;

import dravilio.baselib.view.BaseTpl;

public class FeedListTpl extends BaseTpl<MyAdvicesBean.Content> {
    private TextView question_tv;
    private TextView answer_tv;

    public FeedListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        question_tv = (TextView) findView(R.id.question_tv);
        answer_tv = (TextView) findView(R.id.answer_tv);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_feed_list;
    }

    @Override
    public void setBean(MyAdvicesBean.Content bean, int position) {
        // There is no null check, so setBean expects a non-null bean. A missing reply leaves the
        // answer line blank.
        question_tv.setText(bean.getContent());
        answer_tv.setText(bean.getReplyContent());

    }

}
