/*
 * Adapts a DBCookieStore to OkHttp's CookieJar: the cookies of each reply are saved through the
 * store, and the cookies for each request are loaded from it, keyed by the URL.
 */
package com.talmerex.buz.okgo.cookie;

import com.talmerex.buz.okgo.cookie.store.DBCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's cookie jar, backed by a cookie store.
 */
public class CookieJarImpl implements CookieJar {
    public final DBCookieStore cookieStore;

    public CookieJarImpl(DBCookieStore cookieStore) {
        // Rejects a null store at once, because every jar call goes through it.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }

    public DBCookieStore getCookieStore() {
        return cookieStore;
    }
}
