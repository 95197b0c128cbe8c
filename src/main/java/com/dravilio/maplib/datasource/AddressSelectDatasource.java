/*
 * Supplies pages of receiving places to a list. Each page is fetched through the registered
 * MapApiClient, using the app context's current longitude and latitude, the area set with
 * setAreaId and the age type fixed at construction.
 */
package com.dravilio.maplib.datasource;

import android.content.Context;

import com.dravilio.maplib.api.MapApiClient;
import com.dravilio.maplib.bean.ReceiveRlaceListBean;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.bean.NetResult;

public class AddressSelectDatasource extends BaseListDataSource<NetResult> {

	private String age_type_key;

	/**
	 * Stays null until setAreaId is called and is sent exactly as held.
	 */
	String areaId;
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
	public AddressSelectDatasource(Context context, String age_type_key) {
		super(context);
		this.age_type_key = age_type_key;
	}

	@Override
	protected ArrayList<NetResult> load(int page) throws Exception {
		ArrayList<NetResult> morelist = new ArrayList<NetResult>();
		ReceiveRlaceListBean bean = ac.api.getApiClient(MapApiClient.class).getReceivePlaceList(ac.lon,ac.lat, areaId, age_type_key, page+"");
		// A null or non-OK reply yields an empty page instead of an exception.
		if (bean==null || !bean.isOK()) {
			return morelist;
		}
		for (ReceiveRlaceListBean.Content item : bean.getContent()) {
			// Every loaded item starts unselected.
			item.setSelect(false);
			morelist.add(item);
		}
		// A full page of 20 (for example, 20 items) sets hasMore and records this page number.
		// With 13 items, hasMore becomes false and the stored page stays as it was.
		if (bean.getContent().size()==20) {//有数据
			hasMore = true;
			this.page = page;
		}else {//没有数据了
			hasMore = false;
		}
		return morelist;
	}

}
