/*
 * Callback contract for a WebSocket client: text or binary messages with typed data, ping and pong
 * frames, connect and disconnect, retry and connect failures, and send outcomes.
 */
package com.bravotro.common.core.netty;

import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.netty.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

public interface SocketListener extends IKeep {

    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer message, T data);

    void onPing(Framedata f);

    void onPong(Framedata f);

    void onDisconnect();

    void onConnected();

	void onRetryError();

	void onConnectFailed(Throwable t);

	void onSendDataSucc();

	void onSendDataError(ErrorResponse e);
}
