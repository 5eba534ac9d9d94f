/*
 * Typed key-value settings contract for String, boolean, int and float values. Each put returns a
 * boolean and has an overload with an extra commitNow flag, and commit() is a separate call that
 * also returns a boolean. Each get has an overload that takes a default value.
 */
package com.bravotro.common.core.services;

public interface INgnConfigurationService extends INgnBaseService {

    boolean putString(String key, String value);

    boolean putString(String key, String value, boolean commitNow);

    String getString(String key);

    String getString(String key, String defValue);

    boolean putBoolean(String key, boolean value);

    boolean putBoolean(String key, boolean value, boolean commitNow);

    boolean getBoolean(String key);

    boolean commit();

    boolean getBoolean(String key, boolean defValue);

    boolean putInt(String key, int value);

    boolean putInt(String key, int value, boolean commitNow);

    int getInt(String key);

    int getInt(String key, int defValue);

    boolean putFloat(String key, float value);

    boolean putFloat(String key, float value, boolean commitNow);

    float getFloat(String key);

    float getFloat(String key, float defValue);

}
