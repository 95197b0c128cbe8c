/*
 * Lists topic search results for the keyword in the "key" intent extra. The data source gets that
 * keyword and an empty type before the base activity builds the list, and each row is drawn with
 * CircleMyAttentionTpl.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.PasteDatasource;
import com.dravilio.yueya.itemview.CircleMyAttentionTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class PasteSearchResultActivity extends BaseListActivity<NetResult> {
	private BaseLibTopbarView topbar;
	PasteDatasource mPasteDatasource;
	
	String type;
	String key;

	@Override
	protected void onCreate(Bundle arg0) {
		// Configured before super.onCreate so keyword and type are already set if the base class
		// loads data during its own setup.
		mPasteDatasource=new PasteDatasource(this);
		mPasteDatasource.setKeywords(getIntent().getStringExtra("key"));
		mPasteDatasource.setType("");
		super.onCreate(arg0);
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("话题搜索").setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setLeftText("返回", null);
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return mPasteDatasource;
	}

	@Override
	protected Class getTemplateClass() {
		return CircleMyAttentionTpl.class;
	}

}
