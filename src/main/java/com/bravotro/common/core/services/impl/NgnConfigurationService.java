/*
 * Stores the SDK's settings in one private SharedPreferences file. prefs opens the file and a
 * single editor on first use. Every put stages its value in that editor, and the value is written
 * only when commitNow is true or commit is called. Reads go to the preferences themselves, so a
 * value put without committing is not returned by a get until a commit writes it.
 */
package com.bravotro.common.core.services.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.services.INgnConfigurationService;

/** The SDK's settings, kept in the app's shared preferences. */
public class NgnConfigurationService extends NgnBaseService implements INgnConfigurationService {
    public static final String PREFS_NAME = "rds_configuration";
    public SharedPreferences mPreferences;
    /**
     * Shared by all puts, so one commit writes every change staged since the last, whichever
     * method staged it.
     */
    public SharedPreferences.Editor mEditor;

    @Override
    public boolean start() {
        prefs();
        return true;
    }

    /**
     * RdsContext.getContext() must return a context on first use; later calls reuse the opened
     * file and editor.
     */
    private SharedPreferences prefs() {
        if (mPreferences == null) {
            mPreferences = RdsContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }
        return mPreferences;
    }

    /**
     * Example: commitNow false returns true without writing; true returns commit's result, which
     * is false if writing failed.
     */
    private boolean done(boolean commitNow) {
        return !commitNow || mEditor.commit();
    }

    @Override
    public boolean putString(String key, String value) { return putString(key, value, false); }

    @Override
    public boolean putString(String key, String value, boolean commitNow) {
        prefs();
        mEditor.putString(key, value);
        return done(commitNow);
    }

    @Override
    public String getString(String key) { return getString(key, null); }

    @Override
    public String getString(String key, String defValue) { return prefs().getString(key, defValue); }

    @Override
    public boolean putBoolean(String key, boolean value) { return putBoolean(key, value, false); }

    @Override
    public boolean putBoolean(String key, boolean value, boolean commitNow) {
        prefs();
        mEditor.putBoolean(key, value);
        return done(commitNow);
    }

    @Override
    public boolean getBoolean(String key) { return getBoolean(key, false); }

    @Override
    public boolean commit() {
        // Writes synchronously on the calling thread.
        prefs();
        return mEditor.commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) { return prefs().getBoolean(key, defValue); }

    @Override
    public boolean putInt(String key, int value) { return putInt(key, value, false); }

    @Override
    public boolean putInt(String key, int value, boolean commitNow) {
        prefs();
        mEditor.putInt(key, value);
        return done(commitNow);
    }

    @Override
    public int getInt(String key) { return getInt(key, 0); }

    /**
     * A missing key gives the default: null for strings, false, 0 and 0f unless one is passed; a
     * key stored as another type makes SharedPreferences throw ClassCastException.
     */
    @Override
    public int getInt(String key, int defValue) { return prefs().getInt(key, defValue); }

    @Override
    public boolean putFloat(String key, float value) { return putFloat(key, value, false); }

    @Override
    public boolean putFloat(String key, float value, boolean commitNow) {
        prefs();
        mEditor.putFloat(key, value);
        return done(commitNow);
    }

    @Override
    public float getFloat(String key) { return getFloat(key, 0f); }

    @Override
    public float getFloat(String key, float defValue) { return prefs().getFloat(key, defValue); }
}
