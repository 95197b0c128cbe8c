/*
 * Builds the radio home screen: a header with two groups of up to six FMPicView tiles above a list
 * fed by HomeRadioDatasource and drawn with AnchorTpl. onCreate inflates the header, collects the
 * tiles in init, then calls getRadioIndex. onApiSuccess passes that reply to render, which copies
 * recommended radios into the first group and hot radios into the second. Two header buttons open
 * the all-radio and album screens through onClick, and the top bar's right button opens search.
 */
package com.dravilio.yueya.ui.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.RadioIndexBean;
import com.dravilio.yueya.datasource.HomeRadioDatasource;
import com.dravilio.yueya.itemview.AnchorTpl;
import com.dravilio.yueya.ui.common.RadioSearchActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.FMPicView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class HomeRadioActivity extends BaseListActivity {
	BaseLibTopbarView mBaseLibTopbarView;
	/**
	 * Tiles are held in the order newFM1 to newFM6 and fm1 to fm6. render relies on this index
	 * order to match list positions.
	 */
	List<FMPicView> mNewFMlist, mFMlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View head = LayoutInflater.from(_activity).inflate(R.layout.head_home_radio, null);
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
		normalTitle();
		listView.addHeaderView(head);
		
		// These clicks are handled by the activity's own onClick. init must run on the same head
		// before any reply reaches render.
		head.findViewById(R.id.all_radio).setOnClickListener(this);
		head.findViewById(R.id.all_album).setOnClickListener(this);
		
		init(head);
		AppUtil.getYueyaApiClient(ac).getRadioIndex(this);
	}
	
	private void init(View head) {
		mNewFMlist = new ArrayList<FMPicView>();
		mFMlist = new ArrayList<FMPicView>();
		// Ids are looked up by name, newFM1 to newFM6. A name with no id (0 or less) is skipped,
		// so a layout with fewer tiles yields a shorter list.
		for (int i = 1; i < 7; i++) {
			int id = ac.resourceUtil.getResId("newFM"+i, "id");
			if (id > 0) {
				mNewFMlist.add((FMPicView)head.findViewById(id));
			}
		}
		// The same lookup is done for fm1 to fm6, the hot-radio tiles.
		for (int i = 1; i < 7; i++) {
			int id = ac.resourceUtil.getResId("fm"+i, "id");
			if (id > 0) {
				mFMlist.add((FMPicView)head.findViewById(id));
			}
		}
	}
	
	@Override
	public void onApiSuccess(NetResult res,String tag) {
		super.onApiSuccess(res,tag);
		// Any non-OK reply goes to handleErrorCode. OK replies are used only for the getRadioIndex
		// tag.
		if (res.isOK()) {
			if("getRadioIndex".equals(tag)){
				RadioIndexBean item = (RadioIndexBean)res;
				render(item);
			}
		}
		else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	private void render(RadioIndexBean item) {
		if(item != null){
			try{
				// getContent is not null-checked. A null content throws, the exception is caught
				// below, and every tile is left untouched.
				List<RadioIndexBean.Radio> newRadios = item.getContent().getRecommend_radios();
				if (newRadios != null) {
					// Only the first min(tiles, radios) slots are filled. With 6 tiles and 4
					// radios, tiles 0 to 3 get data and tiles 4 and 5 keep what they showed
					// before. Extra radios are ignored.
					for (int i = 0; i<mNewFMlist.size() ; i++) {
						FMPicView mFMPicView = mNewFMlist.get(i);
						if (i<newRadios.size()) 
						{
							mFMPicView.setName(newRadios.get(i).getTitle());
							mFMPicView.setRadioId(newRadios.get(i).getRadio_id());
							ac.setImage(mFMPicView.getRadioPicView(),newRadios.get(i).getPic_name());
						}
	                }
				}
				
				// Hot radios fill the second group by the same index rule. A null list skips this
				// group without affecting the first.
				List<RadioIndexBean.Radio> hotRadios = item.getContent().getHot_radios();
				if (hotRadios != null) {
					for (int i = 0; i<mFMlist.size() ; i++) {
						FMPicView mFMPicView = mFMlist.get(i);
						if (i<hotRadios.size()) 
						{
							mFMPicView.setName(hotRadios.get(i).getTitle());
							mFMPicView.setRadioId(hotRadios.get(i).getRadio_id());
							ac.setImage(mFMPicView.getRadioPicView(),hotRadios.get(i).getPic_name());
						}
	                }
				}
				
				
			}catch(Exception e){
				// An exception partway through leaves the tiles already set as they are.
				e.printStackTrace();
			}
		}
	}

	public void normalTitle() {
		mBaseLibTopbarView
				.recovery()
				.setTitle("爱阅FM")
				.setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back,
						UIHelper.finish(_activity))
				.setMode(1)
				.setRightImageButton(R.drawable.icon_search,
						UIHelper.OnClickJump(_activity, RadioSearchActivity.class));
	}
	
	@Override
	public void onClick(View arg0) {
		// The base handler runs first. Only the two header buttons are routed here.
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.all_radio:
			UIHelper.jump(_activity,RadioandAnchorActivity.class);
			break;
		case R.id.all_album:
			UIHelper.jump(_activity,AlbumActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return new HomeRadioDatasource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return AnchorTpl.class;
	}
}
