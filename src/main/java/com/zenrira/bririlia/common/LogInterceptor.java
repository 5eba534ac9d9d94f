/*
 * Logs each HTTP exchange through Timber: URL, request body, up to the first 1 MB of the response
 * body, and elapsed time. The response body is read from a clone of the source's buffer, so the
 * caller still gets the whole, unread body. Status 200 is logged at info level and any other
 * status at debug.
 */
package com.zenrira.bririlia.common;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

/**
 * <pre>
 *     desc   : 打印 网络请求日志.
 * </pre>
 */
public class LogInterceptor implements Interceptor {

    /**
     * Writes the request body into a fresh buffer and decodes it as UTF-8. If writing throws, the
     * trace is printed and whatever was written so far, possibly an empty string, is returned.
     */
    private String bodyToString(final Request request) {
        final Request copy = request.newBuilder().build();
        final Buffer buffer = new Buffer();
        try {
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

    @SuppressLint("TimberArgCount")
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException, NullPointerException, ConnectException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        BufferedSource e = response.body().source();
        // Asks the source to buffer up to 1,048,576 bytes; a shorter body simply stops at its end.
        // Cloning leaves the source's own buffer untouched for the caller.
        e.request(1048576L);
        Buffer buffer = e.buffer().clone();
        // 只保留响应体的前 1MB 用于打印
        if (buffer.size() > 1048576L) {
            // The source may hold more than requested, so only the first 1 MB is copied out for
            // printing.
            Buffer rBuffer = new Buffer();
            rBuffer.write(buffer, 1048576L);
            buffer.clear();
            buffer = rBuffer;
        }
        // string() decodes with the charset from the content type, falling back to UTF-8.
        String result = ResponseBody.create(response.body().contentType(), buffer.size(), buffer).string();
        // Nanoseconds are divided by 1e6 to give milliseconds, e.g. 2,500,000 ns prints as 2.5ms.
        String log = String.format(" %n" +
                        "请求: %s %n" +
                        "参数: %s %n" +
                        "响应: %s %n" +
                        "耗时: %.1fms%n",
                response.request().url(), bodyToString(response.request()), result, (t2 - t1) / 1e6d
        );
        if (response.code() == 200) {
            Timber.i(log);
        } else {
            Timber.d(log);
        }
        return response;
    }
}
