/*
 * Registers the stack's proxy video producer and consumer plugins through JNI.
 */
package com.bravotro.common.core.media;

import org.doubango.tinyWRAP.tinyWRAPJNI;

/** Registers the proxy media plugins with the stack once. */
public final class NgnProxyPluginMgr {
    public static boolean sInitialized;

    private NgnProxyPluginMgr() {
    }

    public static void Initialize() {
        if (sInitialized) {
            return;
        }
        tinyWRAPJNI.ProxyVideoProducer_registerPlugin();
        tinyWRAPJNI.ProxyVideoConsumer_registerPlugin();
        // Set only after both registrations return, so if either throws the flag stays false and a
        // later call tries again.
        sInitialized = true;
    }
}
