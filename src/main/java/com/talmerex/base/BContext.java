package com.talmerex.base;

import android.app.Application;

/**
 * The application context for the base library; set once by init.
 */
public class BContext {

    public static Application mContext;

    public static Application context() {
        if (mContext == null) {
            throw new IllegalStateException("Please init before calling this");
        }
        return mContext;
    }

    public static synchronized void init(Application context) {
        mContext = context;
    }
}
