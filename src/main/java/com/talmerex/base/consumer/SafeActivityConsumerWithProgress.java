/*
 * Delivers a result to an Activity only while it is alive and not finishing, first dismissing a
 * progress dialog held by a strong reference.
 */
package com.talmerex.base.consumer;

import android.app.Activity;

import com.talmerex.base.view.ProgressDialogHelper;

public class SafeActivityConsumerWithProgress<T> extends SafeActivityConsumer<T> {
    public ProgressDialogHelper progressDialogHelper;

    public SafeActivityConsumerWithProgress(Activity activity, ProgressDialogHelper progressDialogHelper) {
        super(activity);
        this.progressDialogHelper = progressDialogHelper;
    }

    @Override
    public void accept(T t) {

        Activity activity = get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Runs only after the Activity check passed, so a finishing Activity keeps its dialog; a
        // null helper is allowed.
        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
        }

        onAccept(activity, t);
    }

    @Override
    public void onAccept(Activity activity, T data) {
    }
}
