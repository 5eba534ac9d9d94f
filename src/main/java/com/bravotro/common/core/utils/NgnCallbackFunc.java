/*
 * Base callback for asynchronous results: subclasses must handle success and may override the
 * progress hook, while errors by default show their message as a toast on the main thread.
 */
package com.bravotro.common.core.utils;

import android.os.Looper;

import com.bravotro.common.core.model.NgnResult;

public abstract class NgnCallbackFunc<T> {
    public void onProcess(String rxBusEventId) {
    }

    public abstract void onSuccess(T obj, Object[]... args);

    public void onError(NgnResult result) {
        if (result != null) {
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                NgnToastUtil.show(result.getMessage());
            } else {
                NgnThreadTask.executeOnMainThread(() -> {
                    // 显示错误信息
                    NgnToastUtil.show(result.getMessage());
                });
            }
        }
    }
}
