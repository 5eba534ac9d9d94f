/*
 * Fans each connection event out to its registered SocketListeners in registration order.
 * WebSocketManager passes it to the dispatcher and also calls onSendDataSucc on it directly.
 */
package com.bravotro.common.core.netty.dispatcher;

import com.bravotro.common.core.netty.SocketListener;
import com.bravotro.common.core.netty.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each web socket event on to every registered SocketListener. */
public class ResponseDelivery implements SocketListener {
    /**
     * Copy-on-write, so listeners can be added or removed from other threads or inside a callback;
     * each loop walks a snapshot, so a listener removed mid-delivery still gets the current event.
     */
    private final List<SocketListener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(SocketListener listener) {
        // Null is ignored, and so is a listener already present by equals, so adding the same one
        // twice has no effect.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public <T> void onMessage(String message, T data) {
        // A listener that throws ends the loop and the exception reaches the caller, so later
        // listeners miss that event.
        for (SocketListener l : mListeners) l.onMessage(message, data);
    }

    @Override
    public <T> void onMessage(ByteBuffer message, T data) {
        for (SocketListener l : mListeners) l.onMessage(message, data);
    }

    @Override
    public void onPing(Framedata f) {
        for (SocketListener l : mListeners) l.onPing(f);
    }

    @Override
    public void onPong(Framedata f) {
        for (SocketListener l : mListeners) l.onPong(f);
    }

    @Override
    public void onDisconnect() {
        for (SocketListener l : mListeners) l.onDisconnect();
    }

    @Override
    public void onConnected() {
        for (SocketListener l : mListeners) l.onConnected();
    }

    @Override
    public void onRetryError() {
        for (SocketListener l : mListeners) l.onRetryError();
    }

    @Override
    public void onConnectFailed(Throwable t) {
        for (SocketListener l : mListeners) l.onConnectFailed(t);
    }

    @Override
    public void onSendDataSucc() {
        for (SocketListener l : mListeners) l.onSendDataSucc();
    }

    @Override
    public void onSendDataError(ErrorResponse e) {
        for (SocketListener l : mListeners) l.onSendDataError(e);
    }
}
