package com.bravotro.common.core.netty.response;

/** One message received over the web socket: text or bytes. */
public class Response<T> {
    private final T mResponseData;

    public Response(T responseData) {
        mResponseData = responseData;
    }

    public T getResponseData() {
        return mResponseData;
    }
}
