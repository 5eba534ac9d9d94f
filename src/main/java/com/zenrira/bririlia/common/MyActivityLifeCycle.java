/*
 * Implements every ActivityLifecycleCallbacks method with an empty body, so a subclass overrides
 * only the events it needs.
 */
package com.zenrira.bririlia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that do nothing; subclasses override the events they count.
 */
public class MyActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept exactly as given, not turned into the application context, and held as long as the
     * callbacks object lives.
     */
    public final Context context;

    public MyActivityLifeCycle(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
