/*
 * Shows a full-screen, centered dialog where the user picks one of a list of items, each drawn as
 * a tappable chip inside a FlowLayout, and passes the chosen item to a listener when the ok view
 * is tapped. The constructors inflate the layout and wire the ok view, and initView must then be
 * called with the items to build the chips. The field select holds the index of the highlighted
 * chip. It starts at 0, is shared by the chip click handlers and the ok handler, and is not reset
 * by initView.
 */
package dravilio.baselib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.baselib.R;

import java.util.List;

import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.widget.FlowLayout;

public class AreaDialog extends Dialog {

    private Context context;
    private View contentView;
    private TextView title_tv;
    private TextView ok;
    FlowLayout flowLayout;
    List<Item> list;
    public AreaDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    public AreaDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public AreaDialog(Context context) {
        super(context, R.style.confirm_dialog);
        init(context);
    }

    /**
     * The views are looked up only after setContentView, because before that findViewById has no
     * content to search and would return null.
     */
    private void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        contentView = View.inflate(context, R.layout.dp_confirm_state_dialog,
                null);
        setContentView(contentView);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        title_tv = (TextView)findViewById(R.id.title);
        ok = (TextView)findViewById(R.id.ok);
        title_tv.setText("选择区域");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping ok does nothing and the dialog stays open. With one,
                // the dialog always dismisses, but onOk is skipped when the list is null or select
                // is out of range, as with an empty list.
                if(mAreaDialogListener != null) {
                    if (list != null && list.size() > select) {
                        mAreaDialogListener.onOk(list.get(select));
                    }
                    dismiss();
                }
            }
        });
    }
    /**
     * This index works for both list and the flowLayout children because initView adds exactly one
     * wrapper child per item, in list order.
     */
    int select = 0;
    /**
     * Clears any previous chips first, so calling it again replaces them. A null list leaves the
     * layout empty and also stores null, so ok then reports nothing. It returns this for chaining.
     */
    public AreaDialog initView(List<Item> list){
        this.list = list;
        flowLayout.removeAllViews();
        if(list !=null) {
            flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            int i = 0;
            for(Item item:list){

                final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.dpToPxInt(context,28));
                final LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                p.leftMargin = ScreenUtils.dpToPxInt(context, 15);
                p.topMargin = ScreenUtils.dpToPxInt(context, 15);

                // Each chip is a TextView inside its own LinearLayout, so the click handler
                // reaches the text through getChildAt(n) and then getChildAt(0). Chips are 28dp
                // high, with 15dp left and top margins and 15dp side padding.
                final TextView textView = new TextView(context);
                final LinearLayout ll = new LinearLayout(context);
                ll.addView(textView);
                textView.setText(item.name);
                textView.setBackgroundResource(R.drawable.bg_round_rec_white_and_green);
                // The selected state drives the background drawable. With select at 0, only the
                // first chip starts highlighted.
                textView.setSelected(select == i);
                textView.setPadding(ScreenUtils.dpToPxInt(context,15),0,ScreenUtils.dpToPxInt(context,15),0);
                textView.setGravity(Gravity.CENTER);
                p.gravity = Gravity.TOP |Gravity.LEFT;
                textView.setLayoutParams(p);
                flowLayout.addView(ll, pll);
                // The tag stores the chip's position so the click handler knows which item was
                // tapped.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer n = (Integer) v.getTag();
                        // Tapping the chip that is already selected changes nothing. For example,
                        // with select at 0, tapping chip 2 clears child 0's text, highlights child
                        // 2's text, and sets select to 2.
                        if(n != select && flowLayout.getChildCount() > n){
                            if(select >= 0 && select  < flowLayout.getChildCount()) {
                                ((ViewGroup) flowLayout.getChildAt(select)).getChildAt(0).setSelected(false);
                            }
                            ((ViewGroup)flowLayout.getChildAt(n)).getChildAt(0).setSelected(true);
                            select = n;
                        }

                    }
                });
                i++;
            }
            flowLayout.invalidate();
            flowLayout.requestLayout();
        }

        return this;
    }
    public FlowLayout getFlowLayout(){
        return flowLayout;
    }
    AreaDialogListener mAreaDialogListener;
    public AreaDialog setAreaDialogListener(AreaDialogListener mAreaDialogListener) {
        this.mAreaDialogListener = mAreaDialogListener;
        return this;
    }

    public interface AreaDialogListener{
        public void onOk(Item item);
    }
    /**
     * Only name is shown on a chip; id travels with the item to onOk.
     */
    public static class Item{
        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }
        public String id;
        public String name;
    }

}
