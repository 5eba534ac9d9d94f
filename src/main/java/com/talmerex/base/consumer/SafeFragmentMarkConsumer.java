/*
 * Adds a check that the Fragment still returns the same mark it had when this consumer was built,
 * on top of the Fragment liveness checks.
 */
package com.talmerex.base.consumer;

import androidx.fragment.app.Fragment;

import com.talmerex.base.interfaces.IMark;

/**
 * 基于Fragment的 弱引用 + 状态检查 的 consumer
 */
public abstract class SafeFragmentMarkConsumer<T> extends SafeFragmentConsumer<T> {
    public Object mark;

    public SafeFragmentMarkConsumer(Fragment fragment) {
        super(fragment);
        if (fragment instanceof IMark) {
            mark = ((IMark) fragment).mark();
        }
    }

    @Override
    public boolean didAccept(Fragment fragment) {
        boolean result = super.didAccept(fragment);
        if (!result) {
            return false;
        }
        if (fragment instanceof IMark) {
            // This is an identity comparison, so a mark that is equal but a different object
            // blocks delivery.
            return mark == ((IMark) fragment).mark();
        }
        return true;
    }
}
