package app.support.util.base;

import android.os.Bundle;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small factories used by the face screen: named thread factories, bundles from key/value pairs
 * and string builders.
 */
public final class ObjectFactory {

    private ObjectFactory() {
    }

    /** Threads named by nameFormat (one %d for a running number), daemon or not. */
    public static ThreadFactory createThreadFactory(String nameFormat, boolean daemon) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, String.format(nameFormat, count.getAndIncrement()));
            thread.setDaemon(daemon);
            return thread;
        };
    }

    /** A bundle of string values from alternating keys and values. */
    public static Bundle bundleOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
