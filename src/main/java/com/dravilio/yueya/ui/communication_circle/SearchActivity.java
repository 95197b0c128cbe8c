/*
 * Entry screen for searching posts and themes. On start it requests hot tags, and onApiSuccess
 * turns the response into two Item lists that initPasteView and initThemeView render as tappable
 * chips in two flow layouts. A chip opens the matching result screen with its name as the keyword.
 * Typed searches go through search, which picks the result screen from isPaste. The popup opened
 * from the type selector is the only place that flips isPaste.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.HotInfosBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.FlowLayout;

public class SearchActivity extends BaseActivity {
	private BaseLibTopbarView topbar;
	private EditText input_et;
	private TextView search_type;
	FlowLayout paste_flowLayout;
	FlowLayout theme_flowLayout;
	List<Item> list_paste;
	List<Item> list_theme;
	/**
	 * True opens PasteSearchResultActivity and false opens ThemeSearchResultActivity; only the
	 * popup entries in dialog change it.
	 */
	boolean isPaste = true;
	int select = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_search);
		initView();

	}

	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("");
		topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setRightText("搜索", this)
				.setLeftText("返回", null);

		input_et = (EditText) findView(R.id.input_et);
		search_type = (TextView) findViewById(R.id.search_type);
		search_type.setOnClickListener(this);
		input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(input_et.getText().toString().trim());
				}
				return false;
			}
		});
		paste_flowLayout = (FlowLayout) findView(R.id.paste_flowLayout);
		theme_flowLayout = (FlowLayout) findView(R.id.theme_flowLayout);

		// The only request this screen makes; its answer fills both tag grids.
		AppUtil.getYueyaApiClient(ac).getHotInfos(this);
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		if (res.isOK()) {
			// The tag is not checked, so any successful result is cast to HotInfosBean. Both lists
			// are rebuilt from scratch, so a repeated response replaces the chips instead of
			// adding to them.
			HotInfosBean mHotInfosBean = (HotInfosBean) res;
			list_paste = new ArrayList<Item>();
			for (HotInfosBean.PostTags item : mHotInfosBean.getContent().getPost_tags()) {

				list_paste.add(new Item(item.getTag_id(), item.getName()));
			}
			list_theme = new ArrayList<Item>();
			for (HotInfosBean.PostTags item : mHotInfosBean.getContent().getTopic_tags()) {

				list_theme.add(new Item(item.getTag_id(), item.getName()));
			}

			initPasteView();
			initThemeView();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	public void initPasteView() {
		// Clearing first keeps a second call from duplicating chips.
		paste_flowLayout.removeAllViews();
		if (list_paste != null) {
			paste_flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			int i = 0;
			// Each chip is a 28dp-tall TextView with 15dp side padding, wrapped in its own
			// LinearLayout, which is what the flow layout arranges. Every chip here gets a 15dp
			// left and top margin.
			for (final Item item : list_paste) {
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						ScreenUtils.dpToPxInt(_activity, 28));
				LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				p.leftMargin = ScreenUtils.dpToPxInt(_activity, 15);
				p.topMargin = ScreenUtils.dpToPxInt(_activity, 15);
				System.out.println("ScreenUtil.dpToPxInt(context, 15):::::::" + p.leftMargin);
				final TextView textView = new TextView(_activity);

				LinearLayout ll = new LinearLayout(_activity);
				ll.addView(textView);

				textView.setText(item.name);

				textView.setBackgroundResource(R.drawable.bg_round_rec_white_and_green);
				textView.setPadding(ScreenUtils.dpToPxInt(_activity, 15), 0, ScreenUtils.dpToPxInt(_activity, 15), 0);
				textView.setGravity(Gravity.CENTER);
				p.gravity = Gravity.TOP | Gravity.LEFT;
				textView.setLayoutParams(p);

				paste_flowLayout.addView(ll, pll);
				// The tag holds the chip's position in list_paste at build time, and the click
				// handler reads it back to find the name. list_paste must therefore keep its order
				// until the chips are rebuilt.
				textView.setTag(i++);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();// 通过tag找到被点击是item项目
						Bundle b = new Bundle();
						// The tag's name, not its id, becomes the search keyword.
						b.putString("key", list_paste.get(index).name);
						UIHelper.jump(_activity, PasteSearchResultActivity.class, b);
					}
				});

			}
			paste_flowLayout.invalidate();
			paste_flowLayout.requestLayout();
		}

	}

	public void initThemeView() {
		theme_flowLayout.removeAllViews();
		if (list_theme != null) {
			theme_flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			int i = 0;
			for (final Item item : list_theme) {
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						ScreenUtils.dpToPxInt(_activity, 28));
				LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// 每行三个：非行首加左边距，非首行加上边距
				if (i % 3 > 0) {
					p.leftMargin = ScreenUtils.dpToPxInt(_activity, 15);
				}

				// For example, i = 4 is the second chip of the second row: 4 % 3 = 1 adds the left
				// margin and 4 > 2 adds the top margin, while i = 0 gets neither.
				if (i > 2) {
					p.topMargin = ScreenUtils.dpToPxInt(_activity, 15);
				}

				System.out.println("ScreenUtil.dpToPxInt(context, 15):::::::" + p.leftMargin);
				final TextView textView = new TextView(_activity);

				LinearLayout ll = new LinearLayout(_activity);
				ll.addView(textView);

				textView.setText(item.name);

				textView.setBackgroundResource(R.drawable.bg_round_rec_white_and_green);
				textView.setPadding(ScreenUtils.dpToPxInt(_activity, 15), 0, ScreenUtils.dpToPxInt(_activity, 15), 0);
				textView.setGravity(Gravity.CENTER);
				p.gravity = Gravity.TOP | Gravity.LEFT;
				textView.setLayoutParams(p);

				theme_flowLayout.addView(ll, pll);
				textView.setTag(i++);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();// 通过tag找到被点击是item项目
						Bundle b = new Bundle();
						b.putString("key", list_theme.get(index).name);
						// Theme chips always open the theme results, whatever isPaste says.
						UIHelper.jump(_activity, ThemeSearchResultActivity.class, b);
					}
				});
			}
			theme_flowLayout.invalidate();
			theme_flowLayout.requestLayout();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_type:// 选择搜索类型
			dialog(v);
			break;
		case R.id.right_tv:// 搜索
			search(input_et.getText().toString().trim());
			break;
		}
	}

	public void search(String key) {
		// The keyword arrives trimmed, so whitespace-only input also just shows the prompt and
		// opens nothing.
		if (TextUtils.isEmpty(key)) {
			UIHelper.t(_activity, "请输入关键字再试");
		} else {
			Bundle b = new Bundle();
			b.putString("key", key);
			if (isPaste) {
				UIHelper.jump(_activity, PasteSearchResultActivity.class, b);
			} else {
				UIHelper.jump(_activity, ThemeSearchResultActivity.class, b);

			}
		}
	}

	/**
	 * The popup entries change only isPaste and the selector label; the search itself waits for
	 * the next search action.
	 */
	public void dialog(View view) {

		View popupView = LayoutInflater.from(_activity).inflate(R.layout.popupwindow, null);
		TextView pop_invitation = (TextView) popupView.findViewById(R.id.pop_invitation);
		TextView pop_theme = (TextView) popupView.findViewById(R.id.pop_theme);
		final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);

		// A background together with outside-touchable and focusable lets a touch outside the
		// popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		int[] location = new int[2];
		search_type.getLocationOnScreen(location);
		// Places the popup one selector-width to the left of the selector and just below it. A
		// selector at (200, 100) that is 60 wide and 40 tall puts the popup at (140, 140).
		popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP,
				location[0] - search_type.getWidth(), location[1] + search_type.getHeight());
		pop_invitation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPaste = true;
				search_type.setText("话题");
				System.out.println("话题搜索");
				popupWindow.dismiss();
			}
		});
		pop_theme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPaste = false;
				search_type.setText("主题");
				System.out.println("主题搜索");
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Holds one hot tag; name is shown on the chip and passed on as the search keyword.
	 */
	public class Item {

		public String id;
		public String name;

		public Item(String id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

	}

}
