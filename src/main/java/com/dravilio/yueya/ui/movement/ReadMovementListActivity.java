/*
 * Shows a paged list of reading activities supplied by ReadMovementlistDatasource, with rows drawn
 * by one of two item templates. The top bar offers back and search buttons, and items are spaced
 * by a transparent 10dp divider. Each time the screen resumes, the list reloads only if the shared
 * flag ac.ischange is set, and the flag is then cleared.
 */
package com.dravilio.yueya.ui.movement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.ReadMovementlistDatasource;
import com.dravilio.yueya.itemview.ReadMovementHeadTpl;
import com.dravilio.yueya.itemview.ReadMovementTpl;
import com.dravilio.yueya.ui.common.MovementSearchActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ReadMovementListActivity extends
		BaseMultiTypeListActivity<NetResult> {

	private BaseLibTopbarView mBaseLibTopbarView;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_read_movement_list;
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// One template is registered for each row type the list can show.
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(ReadMovementTpl.class);
		list.add(ReadMovementHeadTpl.class);
		return list;
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return new ReadMovementlistDatasource(_activity);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
		// The left button finishes this activity and the right button opens
		// MovementSearchActivity.
		mBaseLibTopbarView.recovery().setTitle("阅读活动").setLeftText("返回", null)
		.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
		.setRightImageButton(R.drawable.icon_search, UIHelper.OnClickJump(_activity, MovementSearchActivity.class));
		// With a transparent divider, the 10dp divider height becomes empty space between rows
		// rather than a drawn line.
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 10));
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// The reload happens only when the shared flag is set. Clearing it afterwards makes later
		// resumes keep the current list.
		if(ac.ischange)
		{
			listViewHelper.refresh();
			ac.ischange=false;
		}
	
	}
}
