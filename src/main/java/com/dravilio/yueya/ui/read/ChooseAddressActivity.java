/*
 * Lets the user choose a province, city and district from a wheel picker and type a street
 * address. When the right-hand 完成 text is tapped, it checks both, geocodes the joined text with
 * the platform Geocoder, returns the address with its longitude and latitude as the result, and
 * closes. Lat and Lon are shared state: getGeoPointBystr writes them and onClick reads them
 * straight after. If a lookup finds nothing, they keep their earlier values, which are 0.0 on
 * first use.
 */
package com.dravilio.yueya.ui.read;

import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.dravilio.login.utils.ObjectAnimatorTools;
import com.dravilio.login.utils.ValidateTools;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MapAddressBean;
import com.dravilio.yueya.utils.CityPicker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 选择活动地址
 */
public class ChooseAddressActivity extends BaseActivity {

    private BaseLibTopbarView topbar;
    private TextView address_tv;
    private EditText address_et;
    private View address_ll;
    /**
     * Hold the trimmed picker label and typed detail, captured at the moment 完成 is tapped.
     */
    private String address, detailAdd;

    /**
     * Last geocoded longitude and latitude. They start at 0.0 and change only when a lookup
     * returns a match.
     */
    double Lon;
    double Lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        // The activity itself listens for the right text, and a tap on it reaches onClick as
        // R.id.right_tv.
        topbar.setTitle("活动地址")
                .setLeftText("返回", UIHelper.finish(_activity))
                .setLeftImageButton(R.drawable.icon_back, null)
                .setRightText("完成", this);

        this.address_tv = (TextView) findView(R.id.address_tv);
        this.address_et = (EditText) findView(R.id.address_et);
        this.address_ll = findView(R.id.address_ll);

        address_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_tv:
                selectAddress();
                break;
            case R.id.right_tv:
                address = address_tv.getText().toString().trim();
                detailAdd = address_et.getText().toString().trim();

                // An empty picker label means no city was chosen, so the row is shaken and the
                // user is warned.
                if (ValidateTools.isEmptyString(address)) {
                    ObjectAnimatorTools.onVibrationView(address_ll);
                    UIHelper.t(_activity, "请选择有效的城市");
                    return;
                }
                // Detail text shorter than two characters after trimming, such as a single 路, is
                // refused.
                if (detailAdd.length() < 2) {
                    UIHelper.t(_activity, "请填写详细的地址");
                    return;
                }
                // The query joins the picker label and the detail with no separator, e.g. "广东省 深圳市
                // 福田区" followed by "深南大道".
                String addre = address + detailAdd;
                // The lookup runs before the bundle is built, so Lat and Lon below carry the new
                // result only when an address was found. The returned GeoPoint is not used here.
                getGeoPointBystr(addre);
                Bundle bundle = new Bundle();
                // The returned address is rebuilt from the views: the untrimmed picker label plus
                // the trimmed detail.
                bundle.putString("address", this.address_tv.getText().toString() + this.address_et.getText().toString().trim());
                bundle.putDouble("lon", Lon);
                bundle.putDouble("lat", Lat);

                setResult(RESULT_OK, bundle);
                finish();
                break;
        }
    }


    /**
     * Asks the Geocoder for at most one match in the China locale. On a match it stores the
     * coordinates in Lat and Lon and returns a GeoPoint built from them cast to int, so 22.54
     * becomes 22. Otherwise it returns null, including for null input or an IOException.
     */
    public GeoPoint getGeoPointBystr(String str) {

        GeoPoint gpGeoPoint = null;
        if (str != null) {
            Geocoder geocoder = new Geocoder(_activity, Locale.CHINA);
            try {
                List<Address> addressList = geocoder.getFromLocationName(str, 1);
                if (!addressList.isEmpty()) {
                    Address address_temp = addressList.get(0);
                    Lat = address_temp.getLatitude();
                    Lon = address_temp.getLongitude();
                    System.out.println("address_temp" + address_temp);
                    System.out.println("纬度：" + Lat);
                    System.out.println("经度：" + Lon);
                    gpGeoPoint = new GeoPoint((int) Lat, (int) Lon);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return gpGeoPoint;
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);

        if (res.isOK()) {
            MapAddressBean bean = (MapAddressBean) res;
            System.out.println("根据地址获取的经纬度为=" + bean.getResult().getLocation().getLat());
            MapAddressBean.Geometry data = (MapAddressBean.Geometry) res;
            data.getLocation().getLat();
        }
    }

    private void selectAddress() {
        // The picker opens on 广东省, 深圳市 and 福田区 with seven visible rows, and only the province
        // wheel wraps around.
        CityPicker cityPicker = new CityPicker.Builder(_activity).textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("广东省")
                .city("深圳市")
                .district("福田区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // 省份 城市 区县
                address_tv.setText(citySelected[0] + ' ' + citySelected[1] + ' ' + citySelected[2]);
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
