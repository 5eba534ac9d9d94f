/*
 * Typed accessors for Android system services, most fetched from the app-wide Context that
 * BContext.context() supplies, so callers need not pass one. Each call asks the context again and
 * casts the result to the manager type; nothing is cached. Several accessors catch any Throwable,
 * log it through LogUtil and return null, so their callers must handle null. The others let
 * failures reach the caller. LayoutInflater and WindowManager are instead taken from the Context
 * the caller passes.
 */
package com.talmerex.base.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.talmerex.base.BContext;

public final class SystemServiceFactory {
    public static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) BContext.context().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) BContext.context().getSystemService(Context.AUDIO_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        // On any Throwable, including a failed cast, the error is logged and null is returned.
        try {
            return (ConnectivityManager) BContext.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static WifiManager getWifiManager() {

        try {
            // Wi-Fi is looked up through the application context, not directly through the context
            // BContext returns.
            return (WifiManager) BContext.context().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static AlarmManager getAlarmManager() {
        return (AlarmManager) BContext.context().getSystemService(Context.ALARM_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        try {
            return (TelephonyManager) BContext.context().
                    getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        // Uses the caller's Context, because an inflater obtained from an Activity applies that
        // Activity's theme.
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        // Taken from the given Context, like the inflater, instead of the app-wide one.
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static Vibrator getVibrator() {
        try {
            return (Vibrator) BContext.context().getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static KeyguardManager getKeyguardManager() {
        return (KeyguardManager) BContext.context().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static LocationManager getLocationManager() {
        return (LocationManager)BContext.context().getSystemService(Context.LOCATION_SERVICE);
    }

    public static ActivityManager getActivityManager() {
        try {
            return (ActivityManager) BContext.context().getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static PowerManager getPowerManager() {
        try {
            return (PowerManager) BContext.context().getSystemService(Context.POWER_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static SensorManager getSensorManager() {
        try {
            return (SensorManager) BContext.context().getSystemService(Context.SENSOR_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static NotificationManager getNotificationManager() {
        try {
            return (NotificationManager) BContext.context().getSystemService(Context.NOTIFICATION_SERVICE);
        } catch (Throwable e) {
            LogUtil.exception(e);
        }
        return null;
    }

    public static ClipboardManager getClipboardManager() {
        // Unlike the wrapped getters above, any failure here propagates to the caller.
        return (ClipboardManager) BContext.context().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
