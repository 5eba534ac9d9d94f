/*
 * Single-method callback that delivers a boolean result to the caller.
 */
package app.listener;

/**
 * 通用回调接口
 */
public interface BooleanCallback {
    public void onBoolean(boolean result);
}
