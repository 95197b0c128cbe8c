/*
 * Lets the user pick a place and hands it back to the caller. onCreate wires the search button, a
 * list backed by places, and a one-time location request whose answer goes to the top of the list.
 * onClick geocodes the typed text and replaces the list with up to ten results. A row tap packs
 * that row's map into the result Intent and finishes. places is the one list shared by the
 * adapter, the location callback and the search.
 */
package com.dravilio.maplib;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.BDLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 地图定位: picks a place for a new activity. The list starts with the user's own position ("我的位置",
 * once located) and is replaced by the places found for the text searched. A tap on a place returns it
 * with RESULT_OK: "address" (string), "lon" and "lat" (doubles). Extra "title" (top bar).
 */
public class SearchPostionActivity extends BaseActivity {

    private EditText search_et;
    private final List<Map<String, Object>> places = new ArrayList<Map<String, Object>>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_postion);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle(mBundle.getString("title")).setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        search_et = (EditText) findView(R.id.search_et);
        findView(R.id.search).setOnClickListener(this);
        ListView listview = (ListView) findView(R.id.listview);
        adapter = new SimpleAdapter(this, places, R.layout.item_search_position,
                new String[]{"name", "address"}, new int[]{R.id.name, R.id.address});
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes places directly, because the list view shows exactly
                // that list through the adapter.
                Map<String, Object> place = places.get(position);
                Intent data = new Intent();
                data.putExtra("address", (String) place.get("address"));
                data.putExtra("lon", (Double) place.get("lon"));
                data.putExtra("lat", (Double) place.get("lat"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        LocationUtil.getInstance(_activity).startOneLocation(new LocationUtil.OneLocationListener() {
            @Override
            public void complete(BDLocation location) {
                // The client is stopped as soon as a fix arrives. The row is inserted at index 0,
                // so it stays above any search results already shown.
                LocationUtil.getInstance(_activity).stopLocation();
                places.add(0, place("我的位置", location.getAddress().address,
                        location.getLongitude(), location.getLatitude()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the client as well when the screen closes before any fix has arrived.
        LocationUtil.getInstance(_activity).stopLocation();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.search) {
            return;
        }
        // Trimmed, so an entry of only spaces shows the prompt and sends no request.
        String key = search_et.getText().toString().trim();
        if (key.length() == 0) {
            UIHelper.t(_activity, "请输入要搜索的地点");
            return;
        }
        try {
            // Asks the platform geocoder for at most 10 matches under Locale.CHINA; this call
            // blocks until it answers or throws.
            List<Address> found = new Geocoder(_activity, Locale.CHINA).getFromLocationName(key, 10);
            // The list is cleared only after the geocoder has returned, so an IOException leaves
            // the old rows, 我的位置 included, in place, while a successful search removes them.
            places.clear();
            for (Address a : found != null ? found : new ArrayList<Address>()) {
                // A missing address line or feature name falls back to the search text. For
                // example, searching 图书馆 with no feature name shows 图书馆 as the row title.
                String line = a.getAddressLine(0) != null ? a.getAddressLine(0) : key;
                places.add(place(a.getFeatureName() != null ? a.getFeatureName() : key, line,
                        a.getLongitude(), a.getLatitude()));
            }
            adapter.notifyDataSetChanged();
            if (places.isEmpty()) {
                UIHelper.t(_activity, "没有找到该地点");
            }
        } catch (IOException e) {
            UIHelper.t(_activity, "搜索失败，请检查网络");
        }
    }

    /**
     * Builds one row map: name and address feed the adapter, while lon and lat are boxed as Double
     * for the click handler to read.
     */
    private static Map<String, Object> place(String name, String address, double lon, double lat) {
        Map<String, Object> place = new HashMap<String, Object>();
        place.put("name", name);
        place.put("address", address);
        place.put("lon", lon);
        place.put("lat", lat);
        return place;
    }
}
