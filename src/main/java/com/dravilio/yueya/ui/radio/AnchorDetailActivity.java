/*
 * Shows one player's profile, whose id comes from the "player_id" intent extra, as a header above
 * a list fed by AnchorDetailListDatasource and drawn with AnchorDetailTpl. onCreate inflates the
 * header, wires its scroll observer and requests getPlayerDetail. onApiSuccess routes that reply
 * to render, which fills the header views. Scroll offsets reported by the header swap the top bar
 * between two modes.
 */
package com.dravilio.yueya.ui.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.PlayerDetailBean;
import com.dravilio.yueya.datasource.AnchorDetailListDatasource;
import com.dravilio.yueya.itemview.AnchorDetailTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.BaseObserverView;
import dravilio.baselib.widget.CircleImageView;

public class AnchorDetailActivity extends BaseListActivity implements BaseObserverView.SctrollListener {
	BaseLibTopbarView mBaseLibTopbarView;
	BaseObserverView observerView;
	CircleImageView mCircleImageView;
	TextView name, signature, info;
	String player_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getDataSource passes player_id on to the data source, so the extra is read before the
		// base setup in super.onCreate runs.
		player_id = getIntent().getStringExtra("player_id");
		super.onCreate(savedInstanceState);
		View head = LayoutInflater.from(_activity).inflate(R.layout.item_anchor_head, null);
		observerView = (BaseObserverView) head.findViewById(R.id.observer);
		observerView.setSctrollListener(this);
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
		normalTitle();
		// The profile views and the scroll observer live in the header, not the activity layout,
		// so init must search head rather than the activity.
		listView.addHeaderView(head);
		init(head);
		AppUtil.getYueyaApiClient(ac).getPlayerDetail(player_id, this);
	}
	
	private void init(View head) {
		mCircleImageView = (CircleImageView)head.findViewById(R.id.pic);
		name = (TextView)head.findViewById(R.id.name);
		signature = (TextView)head.findViewById(R.id.signature);
		info = (TextView)head.findViewById(R.id.info);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// ischange is a flag on ac that other code can set. It is cleared after one refresh so
		// that later resumes do not reload the list again.
		if (ac.ischange) {
			listViewHelper.refresh();
			ac.ischange = false;
		}
	}
	
	@Override
	public void onApiSuccess(NetResult res,String tag) {
		super.onApiSuccess(res,tag);
		// Any non-OK reply goes to handleErrorCode whatever its tag. OK replies are acted on only
		// for the getPlayerDetail tag.
		if (res.isOK()) {
			if("getPlayerDetail".equals(tag)){
				PlayerDetailBean item = (PlayerDetailBean)res;
				render(item);
			}
		}
		else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	private void render(PlayerDetailBean item) {
		// A missing bean or content leaves the header as inflated. Exceptions from the setters are
		// printed, not rethrown.
		if(item != null && item.getContent() != null){
			try{
				
				ac.setImage(mCircleImageView, item.getContent().getHead_pic_name());
				name.setText(item.getContent().getName());
				signature.setText(item.getContent().getSign());
				info.setText(item.getContent().getIntro());
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_anchor_detail;
	}

	public void normalTitle() {
		// Mode 2 marks the resting state with an empty title. onScrollChanged reads this mode to
		// decide when to switch.
		mBaseLibTopbarView.recovery().setTitle("")
				.setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back,
						UIHelper.finish(_activity))
						.setMode(2);
	}

	public void scrollTitle() {
		// Mode 1 marks the scrolled state, with the title shown.
		mBaseLibTopbarView.recovery().setTitle("主播")
				.setLeftImageButton(R.drawable.icon_back,
						UIHelper.finish(_activity))
						.setMode(1)
						.setLeftText("返回", null);
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return new AnchorDetailListDatasource( _activity, player_id,"");
	}

	@Override
	protected Class getTemplateClass() {
		return AnchorDetailTpl.class;
	}

	@Override
	public void onScrollChanged(int y) {
		// Only a mode change rebuilds the bar. For example, y = -5 in mode 2 calls scrollTitle,
		// which sets mode 1. A following y = -8 then does nothing until y returns to 0 or above.
		if (y < 0) {
			if (mBaseLibTopbarView.getMode() == 2) {
				scrollTitle();
			}
		} else {
			if (mBaseLibTopbarView.getMode() == 1) {
				normalTitle();
			}
		}
	}
}
