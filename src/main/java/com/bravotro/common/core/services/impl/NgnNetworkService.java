/*
 * Records whether the device has a usable network and keeps the proxy settings handed to it.
 * acquire checks the network and pushes the result onto the SIP service's connection observable as
 * a connected or disconnected event. release only clears the flag. setProxyCSCF stores its four
 * values whatever they are.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnNetworkEventTypes;
import com.bravotro.common.core.services.INgnNetworkService;
import com.bravotro.common.core.utils.NgnNetUtils;

/** Tracks whether the network is usable and keeps the proxy the stack registers through. */
public class NgnNetworkService extends NgnBaseService implements INgnNetworkService {
    public boolean mAcquired;
    public boolean mAutoRegister;
    public String mProxyHost;
    public int mProxyPort;
    public String mTransport;
    public String mIpVersion;

    @Override
    public boolean acquire() {
        mAcquired = NgnNetUtils.isNetworkAvailable(RdsContext.getContext());
        // Every acquire reaches the SIP service's connection observable, so listeners there see
        // the network go down as well as come up.
        RdsContext.getSipService().observableConnection().setNetwork(
                mAcquired ? NgnNetworkEventTypes.CONNECTED : NgnNetworkEventTypes.DISCONNECTED);
        return mAcquired;
    }

    @Override
    public boolean release() {
        mAcquired = false;
        return true;
    }

    @Override
    public void setAutoRegisterTrackBoolean(boolean autoRegister) {
        mAutoRegister = autoRegister;
    }

    @Override
    public boolean setProxyCSCF(String transport, String ipVersion, String host, int port) {
        mTransport = transport;
        mIpVersion = ipVersion;
        mProxyHost = host;
        mProxyPort = port;
        // The values are stored even when rejected. A null host or a port of 0 is kept, but the
        // call returns false.
        return host != null && port > 0;
    }
}
