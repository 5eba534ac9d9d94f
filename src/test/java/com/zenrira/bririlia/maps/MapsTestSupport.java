package com.zenrira.bririlia.maps;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.service.MqttConnectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the maps tests: the backend stand-in, a signed-in grid worker, screens, the device's place, taps. */
final class MapsTestSupport {

    static BackendServer server;

    private MapsTestSupport() {
    }

    static BackendServer server() {
        server = BackendServer.shared();
        return server;
    }

    /** The state a login leaves: the token the server knows and the user the screens read. */
    static void signIn(String loginName, String roleCode) {
        server();
        com.zenrira.bririlia.TestSupport.signIn(loginName, roleCode);
    }

    /** The tab screens bind the MQTT service; the system hands them its binder. */
    static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttConnectService service = Robolectric.buildService(MqttConnectService.class).create().get();
        com.zenrira.bririlia.TestSupport.mqttConnected();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttConnectService.class), service.binder);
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

    /** The device reports a GPS fix (WGS84). */
    static void locate(double lon, double lat) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger taps the view at (x, y), through the view's own touch handling. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil(what, condition);
    }
}
