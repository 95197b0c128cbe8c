package com.dravilio.maplib;

import android.app.Activity;
import android.os.Bundle;

import dravilio.baselib.utils.UIHelper;

/**
 * 活动地点: the place of a reading activity on the map (the same screen as MyPostionActivity, titled
 * "活动地点").
 */
public class ActivityAddressActivity extends MyPostionActivity {

    public static void gotoMyPostion(Activity activity, String address, String lon, String lat) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "活动地点");
        bundle.putString("address", address);
        bundle.putString("lon", lon);
        bundle.putString("lat", lat);
        UIHelper.jump(activity, ActivityAddressActivity.class, bundle);
    }
}
