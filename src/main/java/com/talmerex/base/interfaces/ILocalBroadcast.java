/*
 * Declares the three calls a page uses to register a receiver for an intent filter, send an intent
 * to such receivers, and unregister the receiver again.
 */
package com.talmerex.base.interfaces;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Broadcasts kept inside the app.
 */
public interface ILocalBroadcast {
    void registerReceiverLocally(BroadcastReceiver receiver, IntentFilter filter);

    void sendBroadcastLocally(Intent intent);

    void unregisterReceiverLocally(BroadcastReceiver receiver);
}
