package com.xuexiang.xupdate.logs;

import timber.log.Timber;

/** Stand-in for xuexiang's UpdateLog (XUpdate, not served; decompiled f.a0.a.e.b_2): d(msg) logs a line. */
public final class UpdateLog {
    private UpdateLog() {
    }

    public static void d(String msg) {
        Timber.d(msg);
    }
}
