package com.bravotro.common.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.bravotro.common.core.RdsContext;

public final class NgnNetUtils {

    private NgnNetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Keeps Wi-Fi on while the screen is off, where the platform still lets apps ask. */
    @SuppressWarnings("deprecation")
    public static void setWifiNeverSleep() {
        if (RdsContext.getApplication() == null) {
            return;
        }
        try {
            Settings.System.putInt(RdsContext.getContext().getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY,
                    Settings.Global.WIFI_SLEEP_POLICY_NEVER);
        } catch (Exception e) {
            RdsContext.logger().error("setWifiNeverSleep: " + e);
        }
    }

    @SuppressWarnings("deprecation")
    public static void toggleWiFi(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enabled);
        }
    }
}
