package com.talmerex.base.interfaces;

/**
 * Work that a cancelled progress dialog stops.
 */
public interface Cancelable {
    void cancel();
}
