/*
 * Delivers a result to an IActive host only while the host is alive and active, and first
 * dismisses a progress dialog that is held through a weak reference.
 */
package com.talmerex.base.consumer;

import com.talmerex.base.interfaces.IActive;
import com.talmerex.base.view.ProgressDialogHelper;

import java.lang.ref.WeakReference;

/**
 * 增加 Dialog 关闭安全
 */
public class SafeActiveConsumerWithProgress<T> extends SafeActiveConsumer<T> {

    public WeakReference<ProgressDialogHelper> progressDialogHelperRef;

    public SafeActiveConsumerWithProgress(IActive host, ProgressDialogHelper progressDialogHelper) {
        super(host);
        progressDialogHelperRef = new WeakReference<>(progressDialogHelper);
    }

    @Override
    public void accept(T t) {
        // Checks the host directly instead of through didAccept; when the host is gone or
        // inactive, the dialog is left as it is and nothing is delivered.
        IActive active = get();
        if (active == null || !active.isPageActive()) {
            return;
        }
        if (progressDialogHelperRef != null) {
            ProgressDialogHelper progressDialogHelper = progressDialogHelperRef.get();
            if (progressDialogHelper != null) {
                progressDialogHelper.dismiss();
            }
        }

        onAccept(active, t);
    }

    @Override
    public void onAccept(IActive active, T t) {

    }
}
