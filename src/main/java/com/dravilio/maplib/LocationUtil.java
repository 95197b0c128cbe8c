package com.dravilio.maplib;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位工具 (百度定位 v6.1.3): one LocationClient for the app. startOneLocation asks for a fix and hands the
 * next one to the given listener; the caller stops the client with stopLocation when it has it.
 */
public class LocationUtil {

    /** 单次定位完成回调 */
    public interface OneLocationListener {
        void complete(BDLocation location);
    }

    private static LocationUtil instance;

    private final Context context;
    private final LocationClient client;
    private OneLocationListener oneLocationListener;

    private LocationUtil(Context context) {
        this.context = context;
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // the map's coordinates
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (oneLocationListener != null) {
                    oneLocationListener.complete(location);
                }
            }
        });
    }

    public static synchronized LocationUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LocationUtil(app);
        }
        return instance;
    }

    /** The next fix goes to listener (which replaces the one before). */
    public void startOneLocation(OneLocationListener listener) {
        oneLocationListener = listener;
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stopLocation() {
        client.stop();
    }
}
