/*
 * Single-method callback that delivers one int value to the listener.
 */
package app.listener;

public interface IntCallback {
    public void onInt(int value);
}
