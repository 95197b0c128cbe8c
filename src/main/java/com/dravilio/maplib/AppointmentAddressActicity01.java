/*
 * Lets the user pick an appointment address from a list and returns it to the caller. The list
 * comes from AddressSelectDatasource, filtered by an area chosen in AreaDialog from the top bar.
 * The area list is fetched through getAreas and cached in mAreaBean. The adapter tag select holds
 * the chosen row, with -1 meaning none, and returnResult reads it to put that row's coordinates,
 * place id and name into the result intent. A Baidu map shows the user's position from one-shot
 * location requests, and the map view is driven by the activity lifecycle.
 */
package com.dravilio.maplib;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dravilio.maplib.api.MapApiClient;
import com.dravilio.maplib.bean.AreaBean;
import com.dravilio.maplib.bean.ReceiveRlaceListBean;
import com.dravilio.maplib.datasource.AddressSelectDatasource;
import com.dravilio.maplib.itemview.AddressItemTpl;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.dialog.AreaDialog;

/**
 * 选择预约地址页面
 */
public class AppointmentAddressActicity01 extends
        BaseListActivity<NetResult> {

    BaseLibTopbarView mTopbar;

    /**
     * Extra keys under which returnResult puts the selected place into the result intent.
     */
    public static final String LON_KEY = "lon_key";
    public static final String LAT_KEY = "lat_key";
    public static final String ADDRESS_KEY = "address_key";
    public static final String ADDRESS_NAME_KEY = "address_name_key";
    public static final int REQUEST_CODE = 10002;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the datasource built next takes it as a constructor
        // argument.
        age_type_key = getIntent().getStringExtra("age_type_key");
        SDKInitializer.initialize(this);
        // 在使用 SDK 各组件之前初始化 context 信息
        // 注意该方法要在 setContentView 方法之前实现

        mAddressSelectDatasource = new AddressSelectDatasource(this, age_type_key);
        // The datasource field is assigned before the base class is created, so getDataSource
        // returns a non-null value from here on.
        super.onCreate(savedInstanceState);
        // -1 marks that no row is selected; returnResult will not finish until an index of 0 or
        // more is stored here.
        adapter.putTag("select", -1);
        listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 15));
        ColorDrawable mColorDrawable = new ColorDrawable();
        mColorDrawable.setColor(Color.parseColor("#f3f5f7"));
        listView.setDivider(mColorDrawable);
        new_address_tv = (TextView) findView(R.id.new_address_tv);
        mTopbar = (BaseLibTopbarView) this.findViewById(R.id.topbar);

        // Both the title and its arrow icon open the area dialog.
        mTopbar.setTitle("深圳", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        })
                .setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        mTopbar.setTitleImageButton(R.drawable.icon_down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });

        findViewById(R.id.loc).setOnClickListener(this);
        initMap();
        findViewById(R.id.sure_btn).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The locate button repeats the same one-shot location request made while the map is set
        // up.
        if (v.getId() == R.id.loc) {
            LocationUtil.getInstance(_activity).
                    startOneLocation(oneLocationListener);
        } else if (v.getId() == R.id.sure_btn) {
            returnResult();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_address01;
    }

    private String age_type_key;

    AddressSelectDatasource mAddressSelectDatasource;

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return mAddressSelectDatasource;
    }


    @Override
    protected Class getTemplateClass() {
        return AddressItemTpl.class;
    }


    /**
     * Loads areas lazily. With nothing cached, it only starts getAreas, and onApiSuccess builds
     * and shows the dialog when the reply arrives. Later calls build the dialog straight from
     * mAreaBean.
     */
    private void dialog() {
        if (mAreaBean == null) {
            ac.api.getApiClient(MapApiClient.class).getAreas(this);
        } else {
            List<AreaDialog.Item> list = new ArrayList<>();
            // A fixed first entry is placed ahead of the fetched areas, and its id goes to
            // setAreaId like any other.
            list.add(new AreaDialog.Item("", "离我最近的"));
            for (AreaBean.Area area : mAreaBean.getContent()) {
                list.add(new AreaDialog.Item(area.getArea_id(), area.getArea_name()));
            }
            new AreaDialog(_activity)
                    .setAreaDialogListener(new AreaDialog.AreaDialogListener() {
                        @Override
                        public void onOk(AreaDialog.Item item) {
                            // Changing the area clears the selection before refreshing, since the
                            // old row index would point into a different list.
                            mAddressSelectDatasource.setAreaId(item.id);
                            adapter.putTag("select", -1);
                            listViewHelper.refresh();
                        }
                    }).initView(list)
                    .show();
        }
    }

    AreaBean mAreaBean;

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        // Any OK result is cast to AreaBean and cached, and the dialog list is built the same way
        // as in dialog().
        if (res.isOK()) {
            mAreaBean = (AreaBean) res;
            List<AreaDialog.Item> list = new ArrayList<>();
            list.add(new AreaDialog.Item("", "离我最近的"));
            for (AreaBean.Area area : mAreaBean.getContent()) {
                list.add(new AreaDialog.Item(area.getArea_id(), area.getArea_name()));
            }
            new AreaDialog(_activity)
                    .setAreaDialogListener(new AreaDialog.AreaDialogListener() {
                        @Override
                        public void onOk(AreaDialog.Item item) {
                            mAddressSelectDatasource.setAreaId(item.id);
                            adapter.putTag("select", -1);
                            listViewHelper.refresh();
                        }
                    }).initView(list)
                    .show();
        }
    }


    private MapView mMapView;
    private BaiduMap baiduMap;

    @Override
    protected void onResume() {
        super.onResume();
        // MapView receives the activity's resume, pause and destroy calls so it can manage its own
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop and the my-location layer is turned off before the map view is
        // destroyed.
        LocationUtil.getInstance(_activity).stopLocation();
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Sets a flat view (overlook 0) at zoom 15, hides the scale and zoom controls, and disables
     * the compass and tilt gestures while keeping pinch zoom. It then turns on the my-location
     * layer in FOLLOWING mode, so new location data recenters the map.
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.map);

        MapStatus ms = new MapStatus.Builder().overlook(0).zoom(15).build();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(ms);
        baiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        final UiSettings mapui = baiduMap.getUiSettings();
        baiduMap.setMapStatus(statusUpdate);
        mapui.setCompassEnabled(false);
        mapui.setOverlookingGesturesEnabled(false);
        mapui.setZoomGesturesEnabled(true);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        // Location is requested here and again once the map finishes loading; each reply goes
        // through oneLocationListener.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                /**
                 * 打开定位
                 */
                LocationUtil.getInstance(_activity).
                        startOneLocation(oneLocationListener);
            }
        });

        LocationUtil.getInstance(_activity).
                startOneLocation(oneLocationListener);
    }

    // 单次定位完成回调
    private LocationUtil.OneLocationListener oneLocationListener = new LocationUtil.OneLocationListener() {
        @Override
        public void complete(BDLocation mapbdLocation) {

            if (mapbdLocation != null) {
                try {

                    // The direction is fixed at 100 instead of being taken from the fix.
                    MyLocationData loc = new MyLocationData.Builder()
                            .direction(100).latitude(mapbdLocation.getLatitude())
                            .longitude(mapbdLocation.getLongitude()).build();
                    latlng = new LatLng(mapbdLocation.getLatitude(), mapbdLocation.getLongitude());
                    // If any step throws, for example when the fix carries no address, the outer
                    // catch prints it. The remaining steps, including setMyLocationData and
                    // stopLocation, are then skipped.
                    new_address_tv.setText(mapbdLocation.getAddress().address + "");
                    baiduMap.setMyLocationData(loc);
                    try {
                        LocationUtil.getInstance(AppointmentAddressActicity01.this._activity).stopLocation();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    private void returnResult() {
        // The selected index is the list position stored under the select tag; -1 means nothing is
        // chosen.
        int index = (Integer) adapter.getTag("select");
        if (index < 0) {
            UIHelper.t(_activity, "请选择一个预约地址");
        } else {
            ReceiveRlaceListBean.Content item =
                    (ReceiveRlaceListBean.Content) adapter.getData().get(index);
            lon = item.getLon();
            lat = item.getLat();
            place_id = item.getPlace_id();
            name = item.getPlace_name();
            // The launching intent is reused as the result, so any extras it already carries, such
            // as age_type_key, go back to the caller too.
            Intent intent = getIntent();
            intent.putExtra(LON_KEY, lon);
            intent.putExtra(LAT_KEY, lat);
            intent.putExtra(ADDRESS_KEY, place_id);
            intent.putExtra(ADDRESS_NAME_KEY, name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    LinearLayout mposition;

    /**
     * Replaces all map overlays with one marker for the given place and centers the map on it at
     * zoom 15. The coordinates arrive as strings and are parsed with FDDataUtils.getDouble, with
     * latitude first as LatLng expects.
     */
    public void setIcon(String lon, String lat, String address, String place_id) {
        this.lon = lon;
        this.place_id = place_id;
        this.lat = lat;
        this.name = address;

        baiduMap.clear();
        try {
            // The marker icon is drawn from an inflated layout that shows the address as its
            // title, with the number badge hidden.
            mposition = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.item_map_ioc, null);
            ImageView ioc_img = (ImageView) mposition.findViewById(R.id.ioc_img);
            ioc_img.setImageResource(R.drawable.map_number_bg);
            TextView number_tx = (TextView) mposition.findViewById(R.id.number_tx);
            TextView title = (TextView) mposition.findViewById(R.id.title);
            title.setText(address);
            number_tx.setVisibility(View.GONE);

            //创建标注点并添加到地图上
            final LatLng point = new LatLng(FDDataUtils.getDouble(lat), FDDataUtils.getDouble(lon));

            MapStatus.Builder mbuild = new MapStatus.Builder();
            mbuild.target(point);
            mbuild.zoom(15);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mbuild.build());
            baiduMap.setMapStatus(mapStatusUpdate);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mposition.findViewById(R.id.map_ioc_layout));
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            baiduMap.addOverlay(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields for the chosen place, filled by returnResult or setIcon; they start as empty strings.
     */
    private String lon = "";
    private String lat = "";
    private String place_id = "";
    private String name = "";
    int selectIndex = 0;
    String currAddr = "";
    /**
     * Last located position, set by oneLocationListener.
     */
    LatLng latlng;

    /**
     * Shows the street address of the latest location fix.
     */
    TextView new_address_tv;

}
