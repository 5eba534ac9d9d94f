/*
 * Watches connectivity, cellular signal and Wi-Fi state, and reports each change to one
 * INetStatusListener as a connected flag, a transport type and a signal level. The constructor
 * only builds the services and three callbacks. listen stores the listener and registers all
 * three, and unListen clears it and unregisters them. Each callback writes its own field and then
 * calls onNetWorkChanged, which reports the Wi-Fi level when netType is TRANSPORT_WIFI and the
 * phone level otherwise.
 */
package com.talmerex.base.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talmerex.base.interfaces.INetStatusListener;

public class NetStatusListener {

    public ConnectivityManager connectivityManager;

    public ConnectivityManager.NetworkCallback networkCallback;

    public TelephonyManager mTelephonyManager;

    public PhoneStateListener phoneStateListener;

    public WifiManager wifiManager;

    public BroadcastReceiver wifiStatusReceiver;

    public INetStatusListener listener;

    public Context context;


    /**
     * netType starts at 0, which equals NetworkCapabilities.TRANSPORT_CELLULAR, so reports sent
     * before the first capabilities callback carry the phone level.
     */
    public int netType;
    public int phoneStrengthLevel;
    public int wifiStrengthLevel;


    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
    public static final int SIGNAL_STRENGTH_POOR = 1;
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    public static final int SIGNAL_STRENGTH_GREAT = 4;

    /**
     * With five levels, calculateSignalLevel returns 0 to 4, the same range that
     * SignalStrength.getLevel gives.
     */
    public static final short WIFI_SIGNAL_STRENGTH_COUNT = 5;


    public static final int NET_TYPE_OTHERS = -1;

    public static final String BLOCK_SPACE = " ";


    public NetStatusListener(@NonNull Context context) {
        this.context = context;

        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);




        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

                // Wi-Fi is tested first, so a network that reports both transports counts as
                // Wi-Fi.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {

                    netType = NetworkCapabilities.TRANSPORT_WIFI;

                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                    netType = NetworkCapabilities.TRANSPORT_CELLULAR;

                } else {
                    netType = NET_TYPE_OTHERS;

                }

                onNetWorkChanged();
            }
        };

        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        phoneStateListener = new PhoneStateListener() {

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {

                int sdkInt = Build.VERSION.SDK_INT;

                phoneStrengthLevel = signalStrength.getLevel();

                onNetWorkChanged();
            }
        };

        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        wifiStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Any of the three registered Wi-Fi actions triggers a fresh read of the current
                // connection RSSI, rather than a read of the intent's extras.
                int wifiStrengthRssi = wifiManager.getConnectionInfo().getRssi();

                wifiStrengthLevel = WifiManager.calculateSignalLevel(wifiStrengthRssi, WIFI_SIGNAL_STRENGTH_COUNT);

                onNetWorkChanged();

            }
        };

    }


    private void registerConnectivityManager() {
        if (null == connectivityManager) {
            return;
        }
        // Reports once before registering, so the listener gets the current connected state right
        // away, using whatever netType and levels are stored.
        onNetWorkChanged();

        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);

    }

    private void registerTelephoneStrengthListener() {
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    private void registerWifiStatusListener() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);


        // unListen later unregisters on this same context, which throws IllegalArgumentException
        // if listen was never called.
        context.registerReceiver(wifiStatusReceiver, intentFilter);
    }


    private void unRegisterConnectivityManager() {
        try {
            // Exceptions, such as unregistering a callback that was never registered, are logged
            // and swallowed, so unListen goes on to the other two sources.
            connectivityManager.unregisterNetworkCallback(networkCallback);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetStatusListener", "unregisterNetworkCallback error " + e.getMessage());
        }

    }

    private void unRegisterTelephoneStrengthListener() {
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }


    private void unRegisterWifiStatusListener() {
        context.unregisterReceiver(wifiStatusReceiver);
    }


    private void onNetWorkChanged() {
        try {

            if (listener != null) {
                // The connected flag comes from the active network at report time, not from the
                // callback that triggered the report.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                boolean isNetConnected = activeNetworkInfo != null && activeNetworkInfo.isAvailable();

                listener.doOnNetWorkChanged(isNetConnected, netType, netType == NetworkCapabilities.TRANSPORT_WIFI ? wifiStrengthLevel : phoneStrengthLevel);
            }
        } catch (Exception e) {
            // Failures are only printed, so a throwing listener cannot break the system callback
            // that called in.
            e.printStackTrace();
        }

    }

    public void listen(INetStatusListener listener) {
        // The listener is set before registering, because registerConnectivityManager reports at
        // once.
        this.listener = listener;

        registerConnectivityManager();


        registerTelephoneStrengthListener();

        registerWifiStatusListener();

    }

    public void unListen() {
        // Cleared first, so callbacks that run after this point report nothing.
        listener = null;

        unRegisterConnectivityManager();

        unRegisterTelephoneStrengthListener();

        unRegisterWifiStatusListener();
    }

}
