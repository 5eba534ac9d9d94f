/*
 * Receives every connection event from WebSocketManager along with the manager's shared
 * ResponseDelivery, so an implementation decides what reaches the SocketListeners registered
 * there.
 */
package com.bravotro.common.core.netty.dispatcher;

import com.bravotro.common.core.netty.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

/** Handles what happens on the web socket before it reaches the listeners. */
public interface IResponseDispatcher {

    void onConnected(ResponseDelivery delivery);

    void onConnectFailed(Throwable ex, ResponseDelivery delivery);

    void onDisconnect(ResponseDelivery delivery);

    /**
     * Called once reconnect attempts reach the setting's reconnect frequency, and again on each
     * later failure.
     */
    void onRetryError(ResponseDelivery delivery);

    void onMessage(String message, ResponseDelivery delivery);

    void onMessage(ByteBuffer bytes, ResponseDelivery delivery);

    void onPing(Framedata ping, ResponseDelivery delivery);

    void onPong(Framedata pong, ResponseDelivery delivery);

    void onSendDataError(ErrorResponse error, ResponseDelivery delivery);
}
