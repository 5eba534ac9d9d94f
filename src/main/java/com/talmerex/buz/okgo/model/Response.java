package com.talmerex.buz.okgo.model;

/**
 * Outcome of one request handed to a callback: the converted body on success, or the exception;
 * the HTTP code and message when the server answered.
 */
public class Response<T> {
    public T body;
    public Throwable exception;
    public okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP message, or the exception's message when there was no answer. */
    public String message() {
        if (rawResponse != null && exception == null) {
            return rawResponse.message();
        }
        return exception == null ? null : String.valueOf(exception.getMessage());
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
