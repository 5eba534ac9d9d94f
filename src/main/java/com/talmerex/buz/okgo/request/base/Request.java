/*
 * Builds one OkHttp request from a url, a method, parameters and headers, and runs it
 * asynchronously on OkGo's shared client. The constructor seeds the retry count, headers and
 * parameters from OkGo's common settings, and the fluent setters add to them before execute.
 * generateRequest turns this state into an okhttp3.Request, getRawCall wraps it in a Call, and
 * execute enqueues that call, retries connection failures, and sends every outcome through
 * deliver, which runs the callback's onSuccess or onError and then onFinish on OkGo's delivery.
 */
package com.talmerex.buz.okgo.request.base;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpHeaders;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * One request: method, url, parameters (query for GET/DELETE, form for POST unless a body is set),
 * headers. execute runs it on OkGo's client and hands the outcome to the callback on the main
 * thread; a failed connection is tried again up to the retry count.
 */
public class Request {
    public final String url;
    public final String method;
    public final HttpParams params = new HttpParams();
    public final HttpHeaders headers = new HttpHeaders();
    public RequestBody requestBody;
    public Object tag;
    public int retryCount;

    /**
     * Common headers and parameters are copied here, so changing OkGo's common settings later does
     * not reach requests already built; values given afterwards through headers or params are
     * added on top of the copies.
     */
    public Request(String url, String method) {
        this.url = url;
        this.method = method;
        OkGo go = OkGo.getInstance();
        retryCount = go.getRetryCount();
        if (go.getCommonHeaders() != null) headers.put(go.getCommonHeaders());
        if (go.getCommonParams() != null) params.put(go.getCommonParams());
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public HttpParams getParams() {
        return params;
    }

    public Request tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public Request headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request headers(HttpHeaders headers) {
        this.headers.put(headers);
        return this;
    }

    public Request params(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Request params(HttpParams params) {
        this.params.put(params);
        return this;
    }

    public Request upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /** The OkHttp request this stands for. */
    public okhttp3.Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a url that is not a valid http or https
        // url, so a malformed url fails here, before any call exists.
        HttpUrl httpUrl = HttpUrl.get(url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        RequestBody body = null;
        if ("POST".equals(method) || "PUT".equals(method)) {
            body = requestBody;
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            }
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        // header replaces any earlier value for the same name, so each name is sent once.
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder.url(httpUrl).method(method, body).tag(tag).build();
    }

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo go = OkGo.getInstance();
        go.getDelivery().post(() -> callback.onStart(this));
        getRawCall().enqueue(new Callback() {
            // tries lives in this callback object, and each retry enqueues the same object on a
            // cloned call, so the count is shared across attempts: with retryCount 2 a failing
            // connection is tried three times in all.
            int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is not retried. Only transport failures arrive here; an HTTP
                // error status arrives in onResponse and is never retried.
                if (!call.isCanceled() && tries < retryCount) {
                    tries++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // A non-2xx status becomes an error that still carries the raw response, so
                    // the callback's code() gives the status.
                    if (!response.isSuccessful()) {
                        deliver(callback, Response.<T>error(new IOException("HTTP " + response.code() + " " + response.message()), response));
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(callback, Response.success(body, response));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t, response));
                } finally {
                    // The response is closed as soon as deliver has posted, before the callback
                    // runs, so convertResponse must read the body itself; the delivered raw
                    // response can no longer be read.
                    response.close();
                }
            }
        });
    }

    /**
     * One runnable is posted, so onSuccess or onError and then onFinish run together and in that
     * order on the delivery's thread.
     */
    public static <T> void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
