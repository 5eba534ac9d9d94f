package com.zenrira.bririlia.common;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.net.ConnectException;

import l.a0;
import l.c0;
import l.d0;
import l.u;

import m.f_2;
import m.h_2;

/**
 * <pre>
 *     desc   : 打印 网络请求日志.
 * </pre>
 */
public class LogInterceptor implements u {

    private String bodyToString(final a0 request) {
        final a0 copy = request.c().a();
        final f_2 buffer = new f_2();
        try {
            if (copy.d != null) {
                copy.d.writeTo(buffer);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return buffer.d();
    }

    @SuppressLint("TimberArgCount")
    @Override
    public c0 intercept(u.a_2 chain) throws IOException, NullPointerException, ConnectException {
        l.i0.f.f_2 realInterceptorChain = ((l.i0.f.f_2) chain);
        a0 request = realInterceptorChain.f_4;
        long t1 = System.nanoTime();
        // Exceptions from the chain propagate unlogged, and the timing covers only the call
        // itself.
        c0 response = realInterceptorChain.a(request);
        long t2 = System.nanoTime();
        h_2 e = response.g.source();
        // 1048576 = 1024 × 1024 bytes, i.e. 1 MiB.
        e.request(1048576L);
        // Working on a clone means trimming it below leaves the body the caller reads untouched.
        f_2 buffer = e.j().clone();
        // 只保留响应体的前 1MB 用于打印
        if (buffer.b > 1048576L) {
            f_2 rBuffer = new f_2();
            rBuffer.write(buffer, 1048576L);
            buffer.a();
            buffer = rBuffer;
        }
        String result = d0.create(response.g.contentType(), buffer.b, buffer).string();
        String log = String.format(" %n" +
                        "请求: %s %n" +
                        "参数: %s %n" +
                        "响应: %s %n" +
                        "耗时: %.1fms%n",
                response.a.a, bodyToString(response.a), result, (t2 - t1) / 1e6d
        );
        // Only status exactly 200 takes the first log call; every other code, including other 2xx,
        // takes the second.
        if (response.c == 200) {
            r.a.a_2.c.c(log);
        } else {
            r.a.a_2.c.b(log);
        }
        return response;
    }
}
