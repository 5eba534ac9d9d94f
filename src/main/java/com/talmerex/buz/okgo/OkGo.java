/*
 * Holds the process-wide HTTP settings in a lazily created singleton: the Application, an
 * OkHttpClient, common headers and parameters, retry count and cache settings, plus a Handler on
 * the main looper. Static get, post and delete start a Request for a URL with the matching method
 * name. The setters return this, so configuration can be chained after init.
 */
package com.talmerex.buz.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.talmerex.buz.okgo.cache.CacheMode;
import com.talmerex.buz.okgo.model.HttpHeaders;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.request.base.Request;

import okhttp3.OkHttpClient;

/**
 * The college library's HTTP entry: one configured OkHttpClient, the headers and parameters every
 * request carries, the retry count, and the main-thread handler callbacks are delivered on.
 */
public class OkGo {
    /**
     * 60000 milliseconds, that is sixty seconds.
     */
    public static final long DEFAULT_MILLISECONDS = 60000;

    /**
     * Marked volatile so the double-checked locking in getInstance gives other threads a fully
     * built instance.
     */
    public static volatile OkGo instance;

    public Application context;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread.
     */
    public final Handler delivery = new Handler(Looper.getMainLooper());
    public OkHttpClient okHttpClient;
    public HttpParams commonParams;
    public HttpHeaders commonHeaders;
    public int retryCount = 3;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = -1L;

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    public static Request get(String url) {
        return new Request(url, "GET");
    }

    public static Request post(String url) {
        return new Request(url, "POST");
    }

    public static Request delete(String url) {
        return new Request(url, "DELETE");
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        // Without an earlier setOkHttpClient call, a default client is created on first use and
        // kept.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) throw new NullPointerException("okHttpClient == null");
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        // Zero is accepted; only a negative count throws.
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        // Headers are merged into one shared set, so a later call with the same name replaces the
        // earlier value.
        if (commonHeaders == null) commonHeaders = new HttpHeaders();
        commonHeaders.put(headers);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        // Parameters are merged the same way as headers.
        if (commonParams == null) commonParams = new HttpParams();
        commonParams.put(params);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }
}
