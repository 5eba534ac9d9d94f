/*
 * Callback delivering a key and a value, both strings.
 */
package app.listener;

/**
 * 键值对
 */
public interface PairCallback {
    public void onPair(String key, String value);
}
