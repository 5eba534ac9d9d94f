package com.talmerex.buz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The college library's settings: the server address its requests go to and the login token they
 * carry. Kept in the app's preferences once init has run; in memory before.
 */
public class BuzPreferenceHelper {
    public static SharedPreferences prefs;
    public static String baseUrl;
    public static String token;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("buz_preference", Context.MODE_PRIVATE);
        baseUrl = prefs.getString("baseUrl", baseUrl);
        token = prefs.getString("token", token);
    }

    public static void saveBaseUrl(String url) {
        baseUrl = url;
        if (prefs != null) prefs.edit().putString("baseUrl", url).apply();
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** Keeps the token sent in the "Token" header. */
    public static void saveHeaders(String value) {
        token = value;
        if (prefs != null) prefs.edit().putString("token", value).apply();
    }

    public static String headers() {
        return token;
    }
}
