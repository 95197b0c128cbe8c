/*
 * Lists the topic types to pick from. The base list activity loads rows from ChhoseTypesDataSource
 * and draws each one with ChooseTypesTpl. onCreate only titles the top bar and makes the back icon
 * finish the screen.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.ChhoseTypesDataSource;
import com.dravilio.yueya.itemview.ChooseTypesTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 发布主题时选择主题类型；点中一行由ChooseTypesTpl保存选择并返回
 */
public class ChooseTypesActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.setTitle("选择类型").setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
	}

	@Override
	protected IDataSource<ArrayList> getDataSource() {
		return new ChhoseTypesDataSource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return ChooseTypesTpl.class;
	}
}
