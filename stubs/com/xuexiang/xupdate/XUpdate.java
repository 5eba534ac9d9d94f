package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for xuexiang's XUpdate (decompiled f.a0.a.b_2): the global update settings.
 * Decompiled names: a() get(), a(debug), a(key, value) param, a(service) the http service;
 * fields a application, c isGet, d isWifiOnly, e isAutoMode, l failure listener.
 */
public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    public Application a;
    public boolean c;
    public boolean d;
    public boolean e;
    public OnUpdateFailureListener l;
    final Map<String, Object> params = new TreeMap<>();
    IUpdateHttpService httpService;
    boolean debug;

    public static XUpdate a() {
        return INSTANCE;
    }

    public XUpdate a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate a(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public IUpdateHttpService httpService() {
        return httpService;
    }

    public XUpdate a(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }
}
