package com.zenrira.bririlia.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;


import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the events tests: the backend stand-in, a signed-in grid worker, screens, waiting. */
final class EventsTestSupport {

    static BackendServer server;

    private EventsTestSupport() {
    }

    /** The JVM's shared stand-in, with the app pointed at it (call before the app is created). */
    static BackendServer server() {
        server = BackendServer.shared();
        return server;
    }

    /** The state a login leaves: the token the server knows and the user the screens read. */
    static void signIn(String loginName) {
        server();
        com.zenrira.bririlia.TestSupport.signIn(loginName, "2");
    }

    /** An intent as BaseActivity.launchActivity builds it: the bundle under "bundle". */
    static Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) intent.putExtra("bundle", bundle);
        return intent;
    }

    static <T extends Activity> T start(Intent intent) {
        return com.zenrira.bririlia.TestSupport.start(intent);
    }

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.getClass().getSimpleName() + " started no activity", intent != null);
        return intent;
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil(what, condition);
    }
}
