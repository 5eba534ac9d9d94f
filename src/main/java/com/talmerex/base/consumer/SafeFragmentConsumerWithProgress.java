/*
 * Delivers a result to a Fragment that passes the inherited checks, dismissing a progress dialog
 * first, and carries optional extra arguments that subclasses can read through getArgs.
 */
package com.talmerex.base.consumer;

import androidx.fragment.app.Fragment;

import com.talmerex.base.view.ProgressDialogHelper;

/**
 * 不增加 fragment 复用检查
 */
public class SafeFragmentConsumerWithProgress<T> extends SafeFragmentConsumer<T> {

    public final Object[] args;

    public final ProgressDialogHelper progressDialogHelper;

    public SafeFragmentConsumerWithProgress(Fragment fragment, ProgressDialogHelper progressDialogHelper) {
        super(fragment);
        this.progressDialogHelper = progressDialogHelper;
        // The two-argument form stores null, so getArgs returns null rather than an empty array.
        this.args = null;
    }

    /**
     * When called with no extra values, args is an empty array, not null.
     */
    public SafeFragmentConsumerWithProgress(Fragment fragment, ProgressDialogHelper progressDialogHelper, Object ...args) {
        super(fragment);
        this.args = args;
        this.progressDialogHelper = progressDialogHelper;
    }

    public Object[] getArgs() {
        return this.args;
    }

    @Override
    public void accept(T t) {
        Fragment fragment = get();
        if (didAccept(fragment)) {
            if (progressDialogHelper != null) {
                progressDialogHelper.dismiss();
            }

            onAccept(fragment, t);
        }
    }

    @Override
    public void onAccept(Fragment fragment, T t){

    }
}
