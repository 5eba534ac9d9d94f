/*
 * An OkHttp interceptor that writes one log entry before each request and one after its reply,
 * through a java.util.logging Logger named by the tag. The detail grows with the print level:
 * BASIC logs method, URL, status and time, HEADERS adds the headers, and BODY adds the request
 * body and a text or JSON reply body.
 */
package com.talmerex.buz.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its reply, as much as the print level asks, at the colour (log) level.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public final Logger logger;
    /**
     * Marked volatile so a level set on one thread is seen by calls running on network threads.
     */
    public volatile Level printLevel = Level.NONE;
    public java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        if (level == null) throw new NullPointerException("printLevel == null. Use Level.NONE instead.");
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    public void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request passes straight through, with no timing and no logging.
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel != Level.BASIC) {
            sb.append('\n').append(request.headers());
        }
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer to read it, and the request is still sent
            // with its own body.
            request.body().writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        log(sb.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // A failed call is logged and its exception rethrown, so callers still receive it.
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (printLevel != Level.BASIC) {
            sb.append('\n').append(response.headers());
        }
        if (printLevel == Level.BODY && response.body() != null) {
            MediaType type = response.body().contentType();
            // Other content types, such as images, are not read, so their bodies stay streamed.
            if (type == null || "text".equals(type.type()) || "json".equals(type.subtype()) || type.subtype().contains("json")) {
                // Reading the body consumes it, so the reply is rebuilt below with a new body
                // holding the same text.
                String body = response.body().string();
                sb.append('\n').append(body);
                log(sb.toString());
                return response.newBuilder().body(ResponseBody.create(type, body)).build();
            }
        }
        log(sb.toString());
        return response;
    }
}
