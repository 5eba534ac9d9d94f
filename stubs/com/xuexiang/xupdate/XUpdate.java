package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for xuexiang's XUpdate (decompiled f.a0.a.b_2): the global update settings.
 */
public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    public Application mContext;
    public boolean mIsGet;
    public boolean mIsWifiOnly;
    public boolean mIsAutoMode;
    public OnUpdateFailureListener mOnUpdateFailureListener;
    final Map<String, Object> params = new TreeMap<>();
    IUpdateHttpService httpService;
    boolean debug;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public IUpdateHttpService httpService() {
        return httpService;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }
}
