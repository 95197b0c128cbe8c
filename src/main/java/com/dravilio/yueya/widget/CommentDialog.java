/*
 * Bottom-anchored, screen-wide dialog with a text field and send button. A show overload sets the
 * optional hint and the CommentListener; sending non-empty text passes it to that listener, hides
 * the keyboard and dismisses, while empty text only shows a toast.
 */
package com.dravilio.yueya.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dravilio.yueya.R;

import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;

public class CommentDialog extends Dialog implements View.OnClickListener {

	private Context context;
	View send;
	EditText input;
	public CommentDialog(Context context) {
		// Uses the bottom_edit_dialog style unless a theme is passed.
		super(context,R.style.bottom_edit_dialog);
		init(context);
	}
	public CommentDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	private void init(Context context){
		this.context = context;
		Window w = getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
		// Casting requires an Activity context; both the window and the content root are set to
		// full screen width.
		lp.width = ScreenUtils.GetScreenWidthPx((Activity)context); // 宽度
		w.setAttributes(lp);
		
		this.setCanceledOnTouchOutside(true);
		
		View contentView = View.inflate(context, R.layout.dialog_comment, null);
		contentView.findViewById(R.id.contnet).getLayoutParams().width =  ScreenUtils.GetScreenWidthPx((Activity)context);
		input = (EditText)contentView.findViewById(R.id.input);
		send = (View)contentView.findViewById(R.id.send);
		send.setOnClickListener(this);
		
		setContentView(contentView);
	}
	CommentListener mCommentListener;
	public interface CommentListener{
		public void comment(String content);
	}
    public void setCommentListener(CommentListener mCommentListener) {
    	this.mCommentListener = mCommentListener;
    }
    public void show(CommentListener mCommentListener) {
    	super.show();
    	// The listener is stored after showing and replaces any set earlier through
    	// setCommentListener.
    	this.mCommentListener = mCommentListener;
    }
    public void show(String hint,CommentListener mCommentListener) {
    	input.setHint(hint);
    	super.show();
    	this.mCommentListener = mCommentListener;
    }
	@Override
	public void onClick(View v) {
		// Only a truly empty field is rejected; whitespace-only text is sent.
		if(TextUtils.isEmpty(input.getText().toString())){
			UIHelper.t(context, "评论内容不能为空");
		}else{
			if(mCommentListener!=null)
				mCommentListener.comment(input.getText().toString());
			// The keyboard is hidden before the dialog closes.
			ViewUtil.hideInputMethod(input);
			dismiss();
		}
	}
}
