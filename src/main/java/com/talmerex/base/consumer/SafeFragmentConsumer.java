/*
 * Allows delivery only when the weakly held Fragment is alive, added, and its Activity is not
 * finishing.
 */
package com.talmerex.base.consumer;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class SafeFragmentConsumer<T> extends SafeConsumer<Fragment, T> {
    public SafeFragmentConsumer(Fragment fragment) {
        super(fragment);
    }

    @Override
    public boolean didAccept(Fragment fragment) {
        boolean result = super.didAccept(fragment) && fragment.isAdded();
        // The early return keeps getActivity from being read on a null or detached Fragment.
        if (!result){
            return false;
        }
        Activity activity = fragment.getActivity();
        return !activity.isFinishing();
    }
}
