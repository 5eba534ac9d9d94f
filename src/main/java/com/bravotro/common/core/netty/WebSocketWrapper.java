/*
 * Turns a Java-WebSocket client into listener calls. connect builds a new client each time, and
 * that client's callbacks report opens, messages, pings, pongs and closes to the two listeners
 * given at construction. mConnected records whether the current client opened, so a close counts
 * as a disconnect after an open and as a failed connect otherwise. send checks the connection,
 * writes text or bytes and reports success or an error code.
 */
package com.bravotro.common.core.netty;

import com.bravotro.common.core.netty.request.Request;
import com.bravotro.common.core.netty.response.Response;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

/** Holds the Java-WebSocket client of one connection and reports its events. */
public class WebSocketWrapper {
    private final WebSocketSetting mSetting;
    private final SocketWrapperListener mListener;
    private final WebSocketManager.PingPongListener mPingPong;
    private WebSocketClient mWebSocket;
    /**
     * Set in onOpen and cleared in onClose on the client's thread; volatile because send and
     * isConnected read it from other threads.
     */
    private volatile boolean mConnected;

    public WebSocketWrapper(WebSocketSetting setting, SocketWrapperListener listener, WebSocketManager.PingPongListener pingPong) {
        mSetting = setting;
        mListener = listener;
        mPingPong = pingPong;
    }

    public WebSocketClient getWebSocketClient() {
        return mWebSocket;
    }

    public boolean isConnected() {
        return mConnected && mWebSocket != null && mWebSocket.isOpen();
    }

    public void connect() {
        final URI uri;
        try {
            // A null URL throws, and one without a scheme or host is rejected; both become
            // onConnectFailed. With the manager's listener, that re-enters connect at once, so a
            // bad URL runs through every reconnect attempt in nested calls.
            uri = new URI(mSetting.getConnectUrl());
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new IllegalArgumentException("bad web socket url: " + mSetting.getConnectUrl());
            }
        } catch (Exception e) {
            mListener.onConnectFailed(e);
            return;
        }
        mWebSocket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mConnected = true;
                mListener.onConnected();
            }

            @Override
            public void onMessage(String message) {
                mListener.onMessage(new Response<>(message));
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                mListener.onMessage(new Response<>(bytes));
            }

            @Override
            public void onWebsocketPing(org.java_websocket.WebSocket conn, Framedata f) {
                // The library's default answers the ping with a pong, so it runs before the
                // listener.
                super.onWebsocketPing(conn, f);
                mPingPong.onPing(f);
            }

            @Override
            public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata f) {
                mPingPong.onPong(f);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Example: a close that comes before any onOpen, as when connecting fails, leaves
                // was false, and the reason goes to onConnectFailed inside an
                // IllegalStateException.
                boolean was = mConnected;
                mConnected = false;
                if (was) {
                    mListener.onDisconnect();
                } else {
                    mListener.onConnectFailed(new IllegalStateException(reason));
                }
            }

            @Override
            public void onError(Exception ex) {
                // onClose follows every error and reports it.
            }
        };
        // Applied before connect, which returns at once and reports the outcome through onOpen or
        // onClose.
        mWebSocket.setConnectionLostTimeout(mSetting.getConnectionLostTimeout());
        mWebSocket.connect();
    }

    public void send(Request<?> request) {
        // Code 0 with no cause, matching ErrorResponse.ERROR_NO_CONNECT.
        if (!isConnected()) {
            mListener.onSendDataError(request, 0, null);
            return;
        }
        try {
            Object data = request.getRequestData();
            if (data instanceof ByteBuffer) {
                mWebSocket.send((ByteBuffer) data);
            } else {
                mWebSocket.send(String.valueOf(data));
            }
            mListener.onSendDataSucc();
        } catch (Exception e) {
            // Code 1, ERROR_UNKNOWN, with the thrown exception as cause.
            mListener.onSendDataError(request, 1, e);
        }
    }

    /**
     * close reports later through onClose; with no client, only the flag is cleared and no event
     * is sent.
     */
    public void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.close();
        } else {
            mConnected = false;
        }
    }
}
