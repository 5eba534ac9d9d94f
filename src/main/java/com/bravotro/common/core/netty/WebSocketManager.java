/*
 * Keeps one web socket connection going and routes its events. The constructor builds a
 * WebSocketWrapper whose listeners pass each event to the setting's IResponseDispatcher, along
 * with one shared ResponseDelivery. Nothing connects until start. After a lost connection or a
 * failed connect, reconnect tries again until the attempt count reaches the setting's reconnect
 * frequency. sendsyc parks a future under an id, and each incoming text message's JSON "id" can
 * complete it.
 */
package com.bravotro.common.core.netty;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravotro.common.core.netty.dispatcher.IResponseDispatcher;
import com.bravotro.common.core.netty.dispatcher.ResponseDelivery;
import com.bravotro.common.core.netty.request.Request;
import com.bravotro.common.core.netty.response.ErrorResponse;
import com.bravotro.common.core.netty.response.Response;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * One web socket connection: sends text, reconnects after a lost connection (up to the setting's
 * reconnect count) and passes every event to the setting's dispatcher.
 */
public class WebSocketManager {
    /**
     * Public, static and not final, so a change applies to every manager's later sendsyc calls.
     */
    public static long SYNC_TIMEOUT_MS = 10000;

    interface PingPongListener {
        void onPing(Framedata f);

        void onPong(Framedata f);
    }

    private final WebSocketSetting mSetting;
    /**
     * The one delivery passed to every dispatcher call and returned by getDelivery; send successes
     * reach it directly, without the dispatcher.
     */
    private final ResponseDelivery mDelivery = new ResponseDelivery();
    /**
     * Futures of waiting sendsyc calls keyed by id; concurrent because callers add and remove
     * entries while the client's callback thread completes them.
     */
    private final Map<String, CompletableFuture<String>> mPending = new ConcurrentHashMap<>();
    private final WebSocketWrapper mWrapper;
    /**
     * Volatile so the flag set by destroy is seen by reconnect on the client's callback thread.
     */
    private volatile boolean mDestroyed;
    private int mRetries;

    public WebSocketManager(WebSocketSetting setting) {
        mSetting = setting;
        mWrapper = new WebSocketWrapper(setting, new SocketWrapperListener() {
            @Override
            public void onDisconnect() {
                dispatcher().onDisconnect(mDelivery);
                reconnect();
            }

            @Override
            public void onConnected() {
                // Resetting here gives a later loss the full set of reconnect attempts again.
                mRetries = 0;
                dispatcher().onConnected(mDelivery);
            }

            @Override
            public void onSendDataSucc() {
                mDelivery.onSendDataSucc();
            }

            @Override
            public void onSendDataError(Request request, int type, Throwable e) {
                // The type is the wrapper's code: 0 when not connected, 1 when the client's send
                // threw, matching ErrorResponse's constants.
                dispatcher().onSendDataError(new ErrorResponse(request, type, e), mDelivery);
            }

            @Override
            public void onConnectFailed(Throwable e) {
                dispatcher().onConnectFailed(e, mDelivery);
                reconnect();
            }

            @Override
            public void onMessage(Response response) {
                Object data = response.getResponseData();
                if (data instanceof ByteBuffer) {
                    dispatcher().onMessage((ByteBuffer) data, mDelivery);
                } else {
                    // Pending sendsyc calls are completed before the dispatcher runs, so a waiting
                    // caller is released even if the dispatcher throws.
                    completePending(String.valueOf(data));
                    dispatcher().onMessage(String.valueOf(data), mDelivery);
                }
            }
        }, new PingPongListener() {
            @Override
            public void onPing(Framedata f) {
                dispatcher().onPing(f, mDelivery);
            }

            @Override
            public void onPong(Framedata f) {
                dispatcher().onPong(f, mDelivery);
            }
        });
    }

    /**
     * Read from the setting on every event, so the dispatcher must be set before start; a null one
     * makes each callback throw.
     */
    private IResponseDispatcher dispatcher() {
        return mSetting.getResponseProcessDispatcher();
    }

    public WebSocketManager start() {
        mWrapper.connect();
        return this;
    }

    private void reconnect() {
        if (mDestroyed) {
            return;
        }
        // Post-increment compares the old count. With a frequency of 5, counts 0 to 4 each connect
        // again, and the sixth failure in a row sees 5 and reports onRetryError. With 0, the first
        // failure reports it. The count keeps rising, so any later failure reports again.
        if (mRetries++ >= mSetting.getReconnectFrequency()) {
            dispatcher().onRetryError(mDelivery);
            return;
        }
        mWrapper.connect();
    }

    public WebSocketWrapper getWebSocketWrapper() {
        return mWrapper;
    }

    public ResponseDelivery getDelivery() {
        return mDelivery;
    }

    public boolean isConnect() {
        return mWrapper.isConnected();
    }

    public void send(String text) {
        mWrapper.send(new Request<>(text));
    }

    /** Sends text carrying the id and waits for the answer that names the same id; null on timeout. */
    public Object sendsyc(String text, String id) {
        // Registered before sending so an immediate reply finds it; another call in flight with
        // the same id replaces this entry.
        CompletableFuture<String> future = new CompletableFuture<>();
        mPending.put(id, future);
        try {
            send(text);
            return future.get(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Timeout, interruption and any other failure all give null; a send refused for lack
            // of a connection goes to the dispatcher, yet this call still waits out the timeout.
            return null;
        } finally {
            // Removing in finally keeps timed-out entries from piling up.
            mPending.remove(id);
        }
    }

    private void completePending(String text) {
        if (mPending.isEmpty()) {
            return;
        }
        try {
            // Example: pending id "42" matches {"id":42,"ok":true}, since getString turns the
            // number into "42", and the future gets the whole text. Non-JSON text or a missing id
            // throws, and the catch swallows it so the dispatcher still gets the message.
            JSONObject json = JSON.parseObject(text);
            CompletableFuture<String> future = mPending.get(json.getString("id"));
            if (future != null) {
                future.complete(text);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag is set before disconnecting so the resulting onDisconnect or onConnectFailed does
     * not reconnect; start does not check it.
     */
    public void destroy() {
        mDestroyed = true;
        mWrapper.disconnect();
    }
}
