package com.zenrira.bririlia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.ConfigStore;


import com.esri.arcgisruntime.geometry.Point;

/**
 * The app's Application: holds the ApiService every screen uses, the last known position, and
 * whether the app is in the background (no activity started).
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    public ApiService apiService;
    /** Set false before the app opens an outside picker/camera, true again when a screen resumes. */
    public boolean isShowPattern4Back = true;
    public int istakePictureCount;
    public Point currentPosition;
    public int startedActivities;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        apiService = RetrofitBuilder.build(this, ApiService.class);
        // The app's modules: utilities, notification channels, version check, map layer, college.
        EcologicalGridSdkModule.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** True while no activity of the app is started. */
    public boolean isBackground() {
        return startedActivities <= 0;
    }

    public Point getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Point currentPosition) {
        this.currentPosition = currentPosition;
    }

    /** Drops the stored usage time of the app ("app_use_time"), so counting starts again. */
    public void clearAppRunTime() {
        ConfigStore.getInstance(this).p.edit().remove("app_use_time").commit();
    }
}
