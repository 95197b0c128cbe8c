/*
 * Binds a row of type 1 that lists up to six top-post titles in fixed slots, one_ll to six_ll,
 * each with its own text view. setBean tags each slot with its post's id, writes the titles, and
 * hides the slots that have no entry. onClick opens ThemePasteDetailActivity with the tapped
 * slot's id. A tap anywhere else on the row uses the fallback post_id instead. Every click passes
 * on the "type" extra from the current activity's intent.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;

import java.util.List;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class ThemePasteTwoTpl extends BaseTpl<ThemePasteItem> implements View.OnClickListener{
    TextView tv1,tv2,tv3,tv4,tv5,tv6;
    List<TextView> list;
    LinearLayout one_ll,two_ll,three_ll,four_ll,five_ll,six_ll;
    /**
     * Fallback id for taps that do not land on a tagged slot. setBean overwrites it on every pass
     * of the loop.
     */
    String post_id;
    int position;
    public ThemePasteTwoTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePasteTwoTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        one_ll = (LinearLayout) findViewById(R.id.one_ll);
        two_ll = (LinearLayout) findViewById(R.id.two_ll);
        three_ll = (LinearLayout) findViewById(R.id.three_ll);
        four_ll = (LinearLayout) findViewById(R.id.four_ll);
        five_ll = (LinearLayout) findViewById(R.id.five_ll);
        six_ll = (LinearLayout) findViewById(R.id.six_ll);
        one_ll.setOnClickListener(this);
        two_ll.setOnClickListener(this);
        three_ll.setOnClickListener(this);
        four_ll.setOnClickListener(this);
        five_ll.setOnClickListener(this);
        six_ll.setOnClickListener(this);

        // A tap on the row outside the slots arrives with view == this, so onClick uses post_id.
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_theme_paste_two;
    }

    @Override
    public void setBean(ThemePasteItem bean, int position) {
        if (bean.getItemViewType() == 1) {
            this.position=position;
            // After this loop, post_id holds the id of the last entry. A tap on a slot opens that
            // slot's post; a tap elsewhere on the row opens the last entry's post.
            LinearLayout[] slots = {one_ll,two_ll,three_ll,four_ll,five_ll,six_ll};
            for (int pos=0;pos<bean.topPostses.size(); pos++){
                post_id=bean.topPostses.get(pos).getPost_id();
                // Entries past index 5 get no slot, but they still overwrite post_id.
                if (pos<slots.length) slots[pos].setTag(post_id);
            }
            // Only the first six titles are written. The text views of hidden slots keep text from
            // earlier binds, but they are not shown.
            for (int i=0;i<bean.topPostses.size();i++){
                if(i==0){
                    tv1.setText(bean.topPostses.get(i).getTitle());
                }
                if(i==1){
                    tv2.setText(bean.topPostses.get(i).getTitle());
                }
                if(i==2){
                    tv3.setText(bean.topPostses.get(i).getTitle());
                }
                if(i==3){
                    tv4.setText(bean.topPostses.get(i).getTitle());
                }
                if(i==4){
                    tv5.setText(bean.topPostses.get(i).getTitle());
                }
                if(i==5){
                    tv6.setText(bean.topPostses.get(i).getTitle());
                }
            }
            // Slots from index size onward are hidden. For example, size 3 hides four_ll to
            // six_ll. All slots are first set back to VISIBLE, so a recycled view does not keep
            // slots hidden by an earlier bind.
            for (LinearLayout slot : slots) {
                slot.setVisibility(View.VISIBLE);
            }
            // Each size check below hides from its own slot to the end, and the ranges overlap.
            // For example, size 4 fails only the checks for 5 and 6, so five_ll and six_ll are
            // hidden. Size 0 hides all six slots.
            if(bean.topPostses.size()<1){
                one_ll.setVisibility(View.GONE);
                two_ll.setVisibility(View.GONE);
                two_ll.setVisibility(View.GONE);
                three_ll.setVisibility(View.GONE);
                four_ll.setVisibility(View.GONE);
                five_ll.setVisibility(View.GONE);
                six_ll.setVisibility(View.GONE);
            }

            if(bean.topPostses.size()<2){
                two_ll.setVisibility(View.GONE);
                three_ll.setVisibility(View.GONE);
                four_ll.setVisibility(View.GONE);
                five_ll.setVisibility(View.GONE);
                six_ll.setVisibility(View.GONE);
            }else if(bean.topPostses.size()<3){
                three_ll.setVisibility(View.GONE);
                four_ll.setVisibility(View.GONE);
                five_ll.setVisibility(View.GONE);
                six_ll.setVisibility(View.GONE);
            }

            if(bean.topPostses.size()<4){
                four_ll.setVisibility(View.GONE);
                five_ll.setVisibility(View.GONE);
                six_ll.setVisibility(View.GONE);
            }

            if(bean.topPostses.size()<5){
                five_ll.setVisibility(View.GONE);
                six_ll.setVisibility(View.GONE);
            }

            if(bean.topPostses.size()<6){
                six_ll.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        // A slot whose tag is a String sends its own post id. For example, a tap on three_ll sends
        // the third entry's id. The row itself, or a slot without a String tag, sends post_id.
        b.putString("post_id",view != this && view.getTag() instanceof String ? (String) view.getTag() : post_id);
        b.putString("type",_activity.getIntent().getStringExtra("type"));
        UIHelper.jump(_activity, ThemePasteDetailActivity.class,b);
    }
}
