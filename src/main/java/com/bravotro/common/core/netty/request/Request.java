package com.bravotro.common.core.netty.request;

/** One piece of data sent over the web socket. */
public class Request<T> {
    private final T mRequestData;

    public Request(T requestData) {
        mRequestData = requestData;
    }

    public T getRequestData() {
        return mRequestData;
    }
}
