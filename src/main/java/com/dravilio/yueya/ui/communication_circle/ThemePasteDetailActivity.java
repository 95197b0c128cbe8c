/*
 * Shows one post with its comments in a multi-type list, and lets a logged-in user add a comment
 * to it. The post_id from the intent is handed to ThemePasteDetailDatasource, and each row is
 * drawn with PasteCommentTpL or ThemePasteDetailTpl. After every refresh, an empty list hides the
 * comment input and the top bar's right image button. Sending a comment calls the API client with
 * this activity as the callback. A successful "addPasteComment" result clears the input and
 * reloads the list.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.ThemePasteDetailDatasource;
import com.dravilio.yueya.itemview.PasteCommentTpL;
import com.dravilio.yueya.itemview.ThemePasteDetailTpl;
import com.dravilio.yueya.utils.AppUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ThemePasteDetailActivity extends BaseMultiTypeListActivity<NetResult>
{
	private String post_id,share_img,share_title,share_content,share_url;
	private View input_ll;
	private EditText input;
	private BaseLibTopbarView mTopbar;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set ahead of super.onCreate so that post_id is already filled if the base setup calls
		// getDataSource, which passes it to the data source.
		post_id = getIntent().getStringExtra("post_id");
		super.onCreate(savedInstanceState);
		input_ll = findView(R.id.input_ll);
		input = (EditText) findView(R.id.input);
		findViewById(R.id.send).setOnClickListener(this);
		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		// Sets the empty-list view and its message for a post that cannot be loaded; onDestroy
		// puts the factory back to config(true, "").
		listViewHelper.loadViewFactory.config(false, "访问的话题已被主人删除");
		String type = getIntent().getStringExtra("type");
		// Only the exact extra "manage" selects the management bar; a missing or different "type"
		// gives the default bar, and the constant-first equals avoids a null check.
		if("manage".equals(type)){
			menagement();
		}else{
			mTopbar.setLeftText("返回", null)
					.setTitle("")
					.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
			.setRightImageButton(R.drawable.icon_more, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

	}

	public void menagement(){
		mTopbar.setLeftText("返回", null)
				.setTitle("主題管理")
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setRightText("设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
	}

	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<NetResult>> adapter, ArrayList<NetResult> object) {
		super.onEndRefresh(adapter, object);
		// A count of 0 after refresh means nothing was loaded, so commenting and the right button
		// are removed; this runs in both top-bar modes.
		if(adapter.getCount() == 0){
			input_ll.setVisibility(View.GONE);
			mTopbar.getRight_ib().setVisibility(View.GONE);
		}else{
			mTopbar.getRight_ib().setVisibility(View.VISIBLE);
		}
	}

	public String getpost_id(){
		return post_id;
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return new ThemePasteDetailDatasource(_activity, post_id);
	}

	@Override
	public void onApiSuccess(NetResult bean, String tag) {
		super.onApiSuccess(bean, tag);
		if (bean.isOK()) {
			if ("addPasteComment".equals(tag)) {
				// Raises the shared app-context refresh flag, then reloads the list so the new
				// comment shows.
				ac.isRefresh = true;
				input.setText("");
				UIHelper.t(_activity, "评论成功");
				listViewHelper.refresh();

			}
		}
		else{
			// A failed result for any tag goes to the shared error-code handler.
			ac.handleErrorCode(_activity, bean.error_code);
		}

	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		ArrayList<Class> templates = new ArrayList<>();
		templates.add(PasteCommentTpL.class);
		templates.add(ThemePasteDetailTpl.class);
		return templates;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_infomation_detail;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy()
	{
		listViewHelper.loadViewFactory.config(true, "");
		listViewHelper.loadViewFactory.BtOnClickListener(null, "");
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.send:
			// Sending needs a login; the text is not trimmed, so only a fully empty field is
			// rejected.
			if(ac.isRequireLogin(_activity)){
				String s = input.getText().toString();
				if (TextUtils.isEmpty(s)) {
					UIHelper.t(_activity, "请输入内容再试");
					return;
				}
				ViewUtil.hideInputMethod(input);
				AppUtil.getYueyaApiClient(ac).addPasteComment(post_id, "", s, this);
			}
			break;

		default:
			break;
		}
	}
}
