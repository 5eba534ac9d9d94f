/*
 * Narrows SafeConsumer so a result is delivered only while the weakly held IActive host is alive
 * and isPageActive() returns true.
 */
package com.talmerex.base.consumer;

import com.talmerex.base.interfaces.IActive;

public abstract class SafeActiveConsumer<T> extends SafeConsumer<IActive, T> {

    public SafeActiveConsumer(IActive host) {
        super(host);
    }

    @Override
    public boolean didAccept(IActive active) {
        return super.didAccept(active) && active.isPageActive();
    }
}
