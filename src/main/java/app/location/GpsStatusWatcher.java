/*
 * Reports location on/off changes to a callback. The constructor registers a receiver for
 * provider-change broadcasts, so watching starts at construction. Each broadcast passes the
 * listener whether GPS or network location is enabled. stop unregisters through the same context
 * it registered with, so it must run while that context is still valid.
 */
package app.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import app.listener.BooleanCallback;

/**
 * GPS状态观察者
 */

public class GpsStatusWatcher {

    public Context context;
    public BooleanCallback listener;
    public ProviderChangeReceiver receiver;

    public GpsStatusWatcher(Context context, BooleanCallback listener) {
        this.context = context;
        this.listener = listener;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        receiver = new ProviderChangeReceiver();
        context.registerReceiver(receiver, intentFilter);
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if (context != null) {
            context = null;
        }
    }

    public class ProviderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (listener != null) {
                    // Reads the current provider state rather than intent extras, so the value
                    // covers both providers at the moment of the broadcast.
                    listener.onBoolean(isLocationEnabled(context));
                }
            }
        }
    }

    /**
     * 判断是否开启GPS或网络定位
     */
    public boolean isLocationEnabled(Context context) {
        // 判断GPS是否正常启动
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is on. For example, GPS off with network on still gives true.
        if (gps || network) {
            return true;
        } else {
            return false;
        }
    }
}
