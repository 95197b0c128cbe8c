/*
 * Registers this client with the app context's API registry and wraps two map requests. One is a
 * blocking, paged fetch of receiving places, built on the context's client-key parameters and
 * returned as a parsed bean. The other is a callback-based area list. init must run before any
 * code looks this client up by class through ac.api, as AddressSelectDatasource does.
 */
package com.dravilio.maplib.api;

import com.dravilio.fastdevelop.afinal.http.AjaxParams;
import com.dravilio.maplib.bean.AreaBean;
import com.dravilio.maplib.bean.ReceiveRlaceListBean;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.api.BaseApiClient;
import dravilio.baselib.app.AppContext;

public class MapApiClient extends BaseApiClient {

	public MapApiClient(AppContext _ac) {
		super(_ac);
	}
	
	/**
	 * 必须初始化
	 * 位置：Application和MainActivity
	 */
	public static void init(AppContext appcontext) {
		// A null context skips registration silently.
		if (appcontext!=null) {
			appcontext.api.addApiClient(new MapApiClient(appcontext));
		}
	}
	
	public final static String BASEURL = "http://api.bookclub.example/YueyaApp/";//正式
	
	/** 地图 - 黄页列表 */
    public final static String RECEIVE_PLACE_LIST ="http://api.bookclub.example/YueyaApp/receive_place_list";

	/**
     * 地图 - 黄页列表
     * @param lon 经度
     * @param lat 纬度
     * @param area_id 城市地区ID
     * @param age_type_key 年龄段
     * @param page 页数
     * @return
     * @throws Exception
     */
    public ReceiveRlaceListBean getReceivePlaceList(String lon,String lat, String area_id, String age_type_key, String page) throws Exception {
 	   AjaxParams params = ac.getClientKeyParams();
 	   params.put("lon", lon);
 	   params.put("lat", lat);
 	   params.put("area_id", area_id);
 	   params.put("age_type_key", age_type_key);
 	   params.put("page", page);
 	   // The page size is fixed at 20, and AddressSelectDatasource treats exactly 20 results as
 	   // meaning another page exists.
 	   params.put("size", "20");
 	   // Blocks until the response is parsed; any failure propagates as the declared Exception.
 	   return (ReceiveRlaceListBean) getSync(RECEIVE_PLACE_LIST, params, ReceiveRlaceListBean.class);
    }

    /** 地图 - 城市地区列表 */
    public final static String AREAS ="http://api.bookclub.example/YueyaApp/areas";

    /**
     * 地图 - 城市地区列表
     * @param cb
     */
    public void getAreas(ApiCallback cb) {
		// The calling method's name is read from the current stack trace and passed with the
		// callback; the reply is parsed as AreaBean.
		AjaxParams params = ac.getClientKeyParams();
		get(cb, AREAS, params, AreaBean.class,getMethodName(Thread.currentThread().getStackTrace()));
	}

}
