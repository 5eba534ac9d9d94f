/*
 * Persists cookies in a private SharedPreferences file, with one string set per host and each
 * entry a cookie's text form. saveCookie merges new cookies into what loadCookie returns and
 * writes the set back; both methods are synchronized, so two merges cannot interleave.
 */
package com.talmerex.buz.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies servers set, per host, in the app's preferences, so they outlive a restart.
 * Expired cookies are dropped when read.
 */
public class DBCookieStore {
    public final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        // Starting from the stored, unexpired cookies also purges expired ones on every save.
        List<Cookie> kept = loadCookie(url);
        for (Cookie cookie : cookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie old = kept.get(i);
                // A new cookie replaces any stored one with the same name and path; if it has
                // already expired it is not added back, so receiving an expired cookie deletes the
                // stored one.
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    kept.remove(i);
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        Set<String> values = new HashSet<>();
        for (Cookie cookie : kept) {
            values.add(cookie.toString());
        }
        // The host's whole set is replaced, and apply() writes it asynchronously.
        prefs.edit().putStringSet(url.host(), values).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        Set<String> values = prefs.getStringSet(url.host(), null);
        if (values != null) {
            for (String value : values) {
                Cookie cookie = Cookie.parse(url, value);
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    public synchronized void removeAllCookie() {
        prefs.edit().clear().apply();
    }
}
