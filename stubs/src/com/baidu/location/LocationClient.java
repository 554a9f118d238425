// Stand-in for the Baidu location SDK's LocationClient. The device position comes from the
// System properties bxaq.longitude and bxaq.latitude (and bxaq.address for the address text);
// without them there is no fix. While started, the listeners get a fix on the main thread at
// once and then every scan span (1 s at least).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            String lng = System.getProperty("bxaq.longitude");
            String lat = System.getProperty("bxaq.latitude");
            if (lng != null && lat != null) {
                BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                        System.getProperty("bxaq.address", ""));
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}
