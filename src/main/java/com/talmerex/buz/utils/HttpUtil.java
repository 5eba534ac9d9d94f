package com.talmerex.buz.utils;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.request.base.Request;

import okhttp3.RequestBody;

/**
 * The college requests: a path on the saved server address, with the login token in the "Token"
 * header. Where a call names a local and a remote path, the remote one is used.
 */
public class HttpUtil {

    /** The saved server address joined with the path ("http://host:port/" + "/a/b" -> ".../a/b"). */
    public static String url(String path) {
        String base = BuzPreferenceHelper.baseUrl();
        if (base == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    public static Request withToken(Request request) {
        String token = BuzPreferenceHelper.headers();
        if (token != null) {
            request.headers("Token", token);
        }
        return request;
    }

    public static void doPost(String url, RequestBody body, AbsCallback callback) {
        withToken(OkGo.post(url(url))).upRequestBody(body).execute(callback);
    }

    public static void doPost(String url, HttpParams params, AbsCallback callback) {
        withToken(OkGo.post(url(url))).params(params).execute(callback);
    }

    public static void doPost(String urlLocal, String urlRemote, RequestBody body, AbsCallback callback) {
        doPost(urlRemote, body, callback);
    }

    public static void doPost(String urlLocal, String urlRemote, HttpParams params, AbsCallback callback) {
        doPost(urlRemote, params, callback);
    }

    public static void doGetParams(String url, HttpParams params, AbsCallback callback) {
        withToken(OkGo.get(url(url))).params(params).execute(callback);
    }

    public static void doGetParams(String urlLocal, String urlRemote, HttpParams params, AbsCallback callback) {
        doGetParams(urlRemote, params, callback);
    }

    public static void doDeleteParams(String url, HttpParams params, AbsCallback callback) {
        withToken(OkGo.delete(url(url))).params(params).execute(callback);
    }
}
