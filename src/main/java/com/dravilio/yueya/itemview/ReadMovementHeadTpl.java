/*
 * Fills a banner carousel from the banners of a ReadMovementItem and opens ReadMoveDetailActivity1
 * when a banner is tapped. setBean stores the banner list in a field, and the click listener reads
 * that field at tap time, so the status it sends comes from the latest accepted list. Beans whose
 * view type is anything other than 1 are ignored.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityIndexBean;
import com.dravilio.yueya.ui.read.ReadMoveDetailActivity1;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.BannerView;

public class ReadMovementHeadTpl extends BaseTpl<ReadMovementItem> implements View.OnClickListener {
	private BannerView banner;
	public ReadMovementHeadTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReadMovementHeadTpl(Context context) {
		super(context);
	}


	@Override
	protected void initView() {
		banner = (BannerView) findViewById(R.id.banner);
		setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_readmovement_head;
	}

	/**
	 * Banner list from the last accepted bean. The banner listener reads it by position.
	 */
	private ArrayList<ActivityIndexBean.Banners> list;

	@Override
	public void setBean(ReadMovementItem bean, int postion) {

		if (bean != null && bean.getItemViewType() == 1) {
			list = bean.banners;
			ArrayList<String> picUrls = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				picUrls.add(list.get(i).getPic_name());
			}
			List<BannerView.Item> pics = new ArrayList<>();
			for (ActivityIndexBean.Banners s : list) {
				// Each banner item pairs the picture name with the activity id.
				pics.add(new BannerView.Item(s.getPic_name(), s.getActivity_id()));
			}
			banner.setPics(pics);
			banner.setBannerListner(new BannerView.BannerListner() {
				@Override
				public void onClickItem(String url, int p) {
					// The size check keeps p within the current list before its status is read.
					if (list != null && list.size() > p) {
						Bundle bundle = new Bundle();
						// The callback's url argument is sent under the key id.
						bundle.putString("id", url);
						bundle.putString("state", list.get(p).getStatus_desc());
						UIHelper.jump(_activity, ReadMoveDetailActivity1.class, bundle);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {

	}
}
