/*
 * A static holder of one WebSocketManager and one connectivity receiver. init destroys any earlier
 * manager before starting the new one. The receiver is registered once on the application context
 * and restarts the current manager when a connectivity change arrives, the manager is disconnected
 * and the network is available. getDefault returns null before init.
 */
package com.bravotro.common.core.netty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bravotro.common.core.utils.NgnNetUtils;

/** Keeps the app's one web socket connection and reconnects it when the network comes back. */
public final class WebSocketHandler {
    private static WebSocketManager sDefault;
    private static BroadcastReceiver sNetworkReceiver;

    private WebSocketHandler() {
    }

    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        // The old manager is destroyed before it is replaced, so only one connection stays open.
        if (sDefault != null) {
            sDefault.destroy();
        }
        sDefault = new WebSocketManager(setting).start();
        return sDefault;
    }

    public static WebSocketManager getDefault() {
        return sDefault;
    }

    @SuppressWarnings("deprecation")
    public static synchronized void registerNetworkChangedReceiver(Context context) {
        // A second registration is a no-op while the first is still registered.
        if (sNetworkReceiver != null) {
            return;
        }
        sNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // sDefault is read once into a local, so the check and the start act on the same
                // manager even if init swaps it meanwhile.
                WebSocketManager manager = sDefault;
                // Connectivity broadcasts also fire when the network drops; the availability check
                // skips those.
                if (manager != null && !manager.isConnect() && NgnNetUtils.isNetworkAvailable(ctx)) {
                    manager.start();
                }
            }
        };
        // Registered on the application context, which is why unregistering also goes through
        // getApplicationContext.
        context.getApplicationContext().registerReceiver(sNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unRegisterNetworkChangedReceiver(Context context) {
        if (sNetworkReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sNetworkReceiver);
            sNetworkReceiver = null;
        }
    }
}
