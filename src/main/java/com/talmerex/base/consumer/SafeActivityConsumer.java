package com.talmerex.base.consumer;

import android.app.Activity;

/**
 * 基于 Activity 的 弱引用 + 状态检查 的 consumer
 */
public abstract class SafeActivityConsumer<T> extends SafeConsumer<Activity, T> {
    public SafeActivityConsumer(Activity host) {
        super(host);
    }

    /**
     * 检查 Activity 状态 是否正常
     */
    @Override
    public boolean didAccept(Activity activity) {
        // A finishing Activity is still non-null, so the null check alone would let the result
        // through.
        return super.didAccept(activity) && !activity.isFinishing();
    }

}
