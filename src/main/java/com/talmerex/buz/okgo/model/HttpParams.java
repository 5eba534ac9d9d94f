/*
 * Collects named parameter values as strings in insertion order, and offers three shared media
 * types for request bodies.
 */
package com.talmerex.buz.okgo.model;

import java.util.LinkedHashMap;

import okhttp3.MediaType;

/**
 * Request parameters (query string for GET/DELETE, form fields for POST), in insertion order.
 */
public class HttpParams {
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /** A null value is left out. */
    public void put(String key, Object value) {
        if (key != null && value != null) {
            // Values are stored as text, so put("page", 2) stores "2".
            urlParamsMap.put(key, String.valueOf(value));
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            // Entries from the other set overwrite same-named ones here; a null set changes
            // nothing.
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
