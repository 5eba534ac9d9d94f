package com.talmerex.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts it there.
     */
    public static void execInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
