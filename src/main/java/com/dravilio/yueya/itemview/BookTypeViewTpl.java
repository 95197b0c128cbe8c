/*
 * Shows one book category with its sub-types as a wrapping set of tappable tags. setBean accepts
 * only BookTypesBean.Content beans and copies their sub-types into list_paste as id/name Item
 * pairs. initPasteView then rebuilds the FlowLayout from that list. Tapping a tag, or tapping the
 * category name when it reads "全部", calls refreshType on the host activity, which must be a
 * BookListActivity for the cast to succeed.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.BookTypesBean;
import com.dravilio.yueya.ui.books.BookListActivity;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.FlowLayout;

public class BookTypeViewTpl extends BaseTpl<NetResult> {
	private TextView item_name;
    /**
     * Cleared and refilled on every bind by initPasteView.
     */
    FlowLayout type_flowLayout;
	View line;

	public BookTypeViewTpl(Context context) {
		super(context);
	}

	public BookTypeViewTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initView() {
		item_name=(TextView)findView(R.id.item_name);
		type_flowLayout=(FlowLayout)findView(R.id.type_flowLayout);
		line=findView(R.id.line);
		
	}
    /**
     * Last bound category; a NetResult of any other type is ignored and leaves this field
     * unchanged.
     */
    BookTypesBean.Content mbean;
	@Override
	protected int getLayoutId() {
		return R.layout.item_book_type;
	}
  
	
	@Override
	public void setBean(NetResult bean, int position) {
		// Beans that are not BookTypesBean.Content skip the whole body, so the row keeps showing
		// its previous data.
		if(bean instanceof BookTypesBean.Content){
			 mbean = (BookTypesBean.Content) bean;
			if(mbean!=null){
				item_name.setText(mbean.getName());
				// A new list is built on each bind so a reused row does not keep the previous
				// category's tags; a null or empty sub_types list yields an empty list and
				// therefore no tags.
				list_paste = new ArrayList<Item>();
				if(mbean.getSub_types()!=null&&mbean.getSub_types().size()>0){
					for (BookTypesBean.SubContent item : mbean.getSub_types()) {
						list_paste.add(new Item(item.getType_id(), item.getName()));
					}
				}
				// Only the "全部" category shows the divider and gets a handler passing an empty
				// string to refreshType. Every other category has its handler cleared, so a reused
				// row does not keep the earlier one.
				if("全部".equals(item_name.getText())){
					line.setVisibility(View.VISIBLE);
					item_name.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((BookListActivity) _activity).refreshType("");
						}
					});
				}else{
					item_name.setOnClickListener(null);
					line.setVisibility(View.GONE);
				}
				initPasteView();
			}
		}
	}

    public void initPasteView() {
        // Clearing first keeps repeated binds from stacking tags on top of each other.
        type_flowLayout.removeAllViews();
        if (list_paste != null) {
            type_flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            int i=0;
            for (Item item : list_paste) {
                // Each tag is 28dp tall and as wide as its text, with 15dp left and top margins
                // and 15dp horizontal padding. These LinearLayout params go on the TextView inside
                // its own LinearLayout wrapper, and the FlowLayout sees only a wrap-content
                // wrapper.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPxInt(_activity, 28));
                LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                p.leftMargin = ScreenUtils.dpToPxInt(_activity, 15);
                p.topMargin = ScreenUtils.dpToPxInt(_activity, 15);
                System.out.println("ScreenUtil.dpToPxInt(context, 15):::::::" + p.leftMargin);
                TextView textView = new TextView(_activity);
                LinearLayout ll = new LinearLayout(_activity);
                ll.addView(textView);
                textView.setText(item.name);
                textView.setBackgroundResource(R.drawable.bg_round_rec_white_and_green);
                textView.setPadding(ScreenUtils.dpToPxInt(_activity, 15), 0, ScreenUtils.dpToPxInt(_activity, 15), 0);
                textView.setGravity(Gravity.CENTER);
                p.gravity = Gravity.LEFT | Gravity.TOP;
                textView.setLayoutParams(p);
                type_flowLayout.addView(ll, pll);
                // The tag stores this tag's index into list_paste, and the click handler reads it
                // back to pick the Item. For example, the third tag carries 2 and sends
                // list_paste.get(2).id.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        ((BookListActivity) _activity).refreshType(list_paste.get(index).id);
                    }
                });
                i++;
            }
        }
    }

    List<Item> list_paste;
    /**
     * Plain id and display-name pair for one sub-type.
     */
    public class Item {
        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String id;
        public String name;
    }
}
