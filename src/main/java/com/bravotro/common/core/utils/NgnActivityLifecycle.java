/*
 * Tracks activity lifecycle events to report whether the app is in the foreground and which
 * activity is current. It also keeps a battery-level receiver registered while any activity
 * exists. Start and stop callbacks adjust a static visible count that isBackground reads. Create
 * and destroy callbacks adjust a per-instance created count: the first creation registers the
 * receiver, and it is unregistered when the count falls back to zero. Each battery broadcast
 * pushes its level into the login server's location observable.
 */
package com.bravotro.common.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bravotro.common.core.RdsContext;

public class NgnActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared across instances; counts activities started but not yet stopped, and is never
     * decremented below zero.
     */
    public static int mCount;
    public static Activity currentActivity;


    public boolean mBatteryChangeReceiveTag = false;// 电池电量监听状态
    public BroadcastReceiver mBatteryChangeReceiver;// 手机电池电量变化监听
    private int mCreatedCount;

    public NgnActivityLifecycle() {
    }

    public static boolean isBackground() {
        return mCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on both create and resume, so whichever of the two happened most recently wins.
        currentActivity = activity;
        mCreatedCount++;
        registerBatteryChangeReceiver();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mCount > 0)
            mCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the current one, so an activity that
        // another one has since replaced keeps its place.
        if (currentActivity == activity)
            currentActivity = null;
        if (mCreatedCount > 0)
            mCreatedCount--;
        // Runs only after the last created activity is gone; resetting both the tag and the
        // receiver lets the next onActivityCreated register again.
        if (mCreatedCount <= 0 && mBatteryChangeReceiveTag && mBatteryChangeReceiver != null) {
            mBatteryChangeReceiveTag = false;
            RdsContext.getContext().unregisterReceiver(mBatteryChangeReceiver);
            mBatteryChangeReceiver = null;
        }
    }


    // 获取手机电量状态, 并实时更新电池电量
    public void registerBatteryChangeReceiver() {
        // Both checks together make the calls from every onActivityCreated register at most one
        // receiver.
        if (!mBatteryChangeReceiveTag && mBatteryChangeReceiver == null) {
            mBatteryChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                        // Raw level extra, 0 if absent; it is not divided by any scale extra.
                        int battery = intent.getExtras().getInt("level");
                        RdsContext.getLoginServer().observableLocation().setBattery(battery);
                    }
                }
            };
            mBatteryChangeReceiveTag = true;
            IntentFilter batteryChangeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            RdsContext.getContext().registerReceiver(mBatteryChangeReceiver, batteryChangeFilter);
        }
    }

}
