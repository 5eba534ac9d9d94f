package com.talmerex.base.interfaces;

/**
 * A page that wants to hear of network changes (NetStatusListener calls it).
 */
public interface INetStatusListener {
    void doOnNetWorkChanged(boolean isNetConnected, int netType, int strengthLevel);
}
