/*
 * Plain holder of connection options with defaults: WebSocketWrapper reads the URL and
 * connection-lost timeout, and WebSocketManager reads the reconnect frequency and dispatcher.
 */
package com.bravotro.common.core.netty;

import com.bravotro.common.core.netty.dispatcher.IResponseDispatcher;

/** How the web socket connects and whom it reports to. */
public class WebSocketSetting {
    /**
     * Must parse as a URI with a scheme and a host, or each connect reports onConnectFailed.
     */
    private String mConnectUrl;
    private int mConnectTimeout = 10000;
    /**
     * Seconds, handed to the client's setConnectionLostTimeout before each connect.
     */
    private int mConnectionLostTimeout = 60;
    private boolean mReconnectWithNetworkChanged;
    private boolean mProcessDataOnBackground;
    /**
     * Reconnect attempts allowed after failures before onRetryError: the default 5 allows five, 0
     * allows none.
     */
    private int mReconnectFrequency = 5;
    /**
     * No default; WebSocketManager calls it on every event, so it has to be set before start.
     */
    private IResponseDispatcher mResponseProcessDispatcher;

    public String getConnectUrl() { return mConnectUrl; }

    public void setConnectUrl(String connectUrl) { mConnectUrl = connectUrl; }

    public int getConnectTimeout() { return mConnectTimeout; }

    public void setConnectTimeout(int connectTimeout) { mConnectTimeout = connectTimeout; }

    public int getConnectionLostTimeout() { return mConnectionLostTimeout; }

    public void setConnectionLostTimeout(int seconds) { mConnectionLostTimeout = seconds; }

    public boolean isReconnectWithNetworkChanged() { return mReconnectWithNetworkChanged; }

    public void setReconnectWithNetworkChanged(boolean reconnect) { mReconnectWithNetworkChanged = reconnect; }

    public boolean isProcessDataOnBackground() { return mProcessDataOnBackground; }

    public void setProcessDataOnBackground(boolean background) { mProcessDataOnBackground = background; }

    public int getReconnectFrequency() { return mReconnectFrequency; }

    public void setReconnectFrequency(int times) { mReconnectFrequency = times; }

    public IResponseDispatcher getResponseProcessDispatcher() { return mResponseProcessDispatcher; }

    public void setResponseProcessDispatcher(IResponseDispatcher dispatcher) { mResponseProcessDispatcher = dispatcher; }
}
