/*
 * Sends the SDK's log lines to Android logcat. Debug and info calls write only while mEnabled is
 * set, though one debug overload can force its line out. Warn and error always write. Calls that
 * take no tag use mTag, which setDefaultTag replaces.
 */
package com.bravotro.common.core.services.impl;

import android.util.Log;

import com.bravotro.common.core.services.INgnPrinterService;

/** Writes the SDK's log to logcat; debug and info lines only while logging is enabled. */
public class NgnPrinterService extends NgnBaseService implements INgnPrinterService {
    public boolean mEnabled = true;
    public String mTag = "Rds";

    @Override
    public void setLogEnabled(boolean enabled) { mEnabled = enabled; }

    @Override
    public void setDefaultTag(String tag) { mTag = tag; }

    /**
     * String.valueOf turns a null message into the text "null", so Log always receives a string.
     */
    @Override
    public void debug(String msg) { if (mEnabled) Log.d(mTag, String.valueOf(msg)); }

    /**
     * When force is true, the line is written even while logging is off.
     */
    @Override
    public void debug(String msg, boolean force) { if (mEnabled || force) Log.d(mTag, String.valueOf(msg)); }

    @Override
    public void debug(String tag, String msg) { if (mEnabled) Log.d(tag, String.valueOf(msg)); }

    @Override
    public void info(String msg) { if (mEnabled) Log.i(mTag, String.valueOf(msg)); }

    @Override
    public void info(String tag, String msg) { if (mEnabled) Log.i(tag, String.valueOf(msg)); }

    @Override
    public void warn(String msg) { Log.w(mTag, String.valueOf(msg)); }

    @Override
    public void error(String msg) { Log.e(mTag, String.valueOf(msg)); }

    @Override
    public void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
