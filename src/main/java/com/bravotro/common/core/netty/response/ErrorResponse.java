/*
 * Describes one failed send: the request, an error code, the cause and a readable description.
 */
package com.bravotro.common.core.netty.response;

import com.bravotro.common.core.netty.request.Request;

/** A send that failed: what was sent and why it failed. */
public class ErrorResponse {
    /**
     * WebSocketWrapper uses 0 when no connection is open and 1 when the client's send threw.
     */
    public static final int ERROR_NO_CONNECT = 0;
    public static final int ERROR_UNKNOWN = 1;

    private final Request<?> mRequestData;
    private final int mErrorCode;
    private final Throwable mCause;

    public ErrorResponse(Request<?> requestData, int errorCode, Throwable cause) {
        mRequestData = requestData;
        mErrorCode = errorCode;
        mCause = cause;
    }

    public Request<?> getRequestData() {
        return mRequestData;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Throwable getCause() {
        return mCause;
    }

    /**
     * Code 0 gives a fixed text whatever the cause; any other code gives the cause's toString, or
     * "unknown error" with no cause.
     */
    public String getDescription() {
        if (mErrorCode == ERROR_NO_CONNECT) {
            return "web socket not connected";
        }
        return mCause == null ? "unknown error" : mCause.toString();
    }
}
