package com.zenrira.bririlia.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the start part's tests: the backend stand-in, waiting, screens, touches. */
final class StartTestSupport {

    private StartTestSupport() {
    }

    /** The shared stand-in, the app pointed at it (the app builds its ApiService when the Application is created). */
    static BackendServer server() {
        return BackendServer.shared();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil(what, condition);
    }

    /** Lets the main looper's clock run on (delayed posts, countdowns). */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The launcher intent of the manifest, as the home screen starts the app. */
    static Intent launcherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue("the manifest has a launcher activity", intent != null);
        return intent;
    }

    /** Starts (create..resume, visible) the activity that intent names, as the system would. */
    static <T extends Activity> T start(Intent intent) {
        return com.zenrira.bririlia.TestSupport.start(intent);
    }

    /** The next activity the given one started (fails when it started none). */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.getClass().getSimpleName() + " started no activity", intent != null);
        return intent;
    }

    /** A finger drawn through the centres of the given cells of a 3x3 pattern view. */
    static void drawPattern(View view, int... cells) {
        assertTrue("the pattern view is laid out", view.getWidth() > 0);
        float step = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = step * (cells[i] % 3) + step / 2f;
            float y = step * (cells[i] / 3) + step / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** A finger tap (down and up) on a view, as a user touches it. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
