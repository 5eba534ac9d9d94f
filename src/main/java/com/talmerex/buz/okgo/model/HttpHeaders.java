/*
 * Keeps header names and values in a LinkedHashMap, so they come out in insertion order; a null
 * name or value is dropped.
 */
package com.talmerex.buz.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers, in insertion order.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // Merging overwrites the values of names already present without moving them: A, B
            // merged with B stays in order A, B.
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public void remove(String key) {
        headersMap.remove(key);
    }
}
