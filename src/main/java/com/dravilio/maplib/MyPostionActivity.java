/*
 * Reads the four strings that gotoMyPostion put in the launch bundle and initialises the map SDK
 * before the layout is inflated. It then fills the top bar and address text, centres the map on
 * the parsed point and adds a marker drawn from an inflated layout. The map view lives in mapView
 * so that onResume, onPause and onDestroy can forward to it.
 */
package com.dravilio.maplib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Shows one place on the map: a marker with its address at (lon, lat), the map centred on it at zoom 15.
 * Extras: "title" (top bar), "address", "lon", "lat" (strings).
 */
public class MyPostionActivity extends BaseActivity {
    private MapView mapView;

    /**
     * The subclass launcher fills the same four keys, which onCreate reads back through mBundle;
     * lon and lat travel as strings and are parsed only when the map is built.
     */
    public static void gotoMyPostion(Activity activity, String title, String address, String lon, String lat) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("address", address);
        bundle.putString("lon", lon);
        bundle.putString("lat", lat);
        UIHelper.jump(activity, MyPostionActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用 SDK 各组件之前初始化 context 信息, before setContentView
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_my_postion);
        String address = mBundle.getString("address");
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle(mBundle.getString("title")).setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        ((TextView) findView(R.id.address)).setText(address);

        // LatLng takes latitude first, so lat is read before lon; FDDataUtils.getDouble turns each
        // string into a double.
        LatLng point = new LatLng(FDDataUtils.getDouble(mBundle.getString("lat")),
                FDDataUtils.getDouble(mBundle.getString("lon")));
        mapView = (MapView) findView(R.id.map_view);
        BaiduMap baiduMap = mapView.getMap();
        // The camera target and the marker below use the same point, so the marker sits at the
        // centre of the first view.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(point).zoom(15).build()));
        // The marker's image comes from an inflated layout: its title shows the address and its
        // number label is hidden. The map_ioc_layout subtree is then turned into the marker bitmap
        // by BitmapDescriptorFactory.fromView.
        View marker = LayoutInflater.from(this).inflate(R.layout.item_map_ioc, null);
        ((ImageView) marker.findViewById(R.id.ioc_img)).setImageResource(R.drawable.map_number_bg);
        ((TextView) marker.findViewById(R.id.title)).setText(address);
        marker.findViewById(R.id.number_tx).setVisibility(View.GONE);
        baiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromView(marker.findViewById(R.id.map_ioc_layout))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls rely on mapView having been set in onCreate.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
