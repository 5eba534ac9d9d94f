package com.zenrira.bririlia;

import android.os.Looper;

import com.zenrira.bririlia.common.MqttManager;
import com.zenrira.bririlia.common.MqttManagerIm;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Before each test, the library state that a new app process starts without: all tests of a JVM share
 * one process, so a butterknife click left debouncing (its flag is set back by a main-looper post that
 * the next test's fresh looper drops), an EventBus holding an earlier test's screens, an RxJava worker
 * still waiting on an earlier test's main looper, the MQTT manager an earlier test's service connected, or
 * the step storage and location helper holding an earlier test's app's services would leak. Nor does a new
 * process hold the crash handler that an earlier test's app (of another sandbox, another class) installed:
 * chained to this sandbox's own, the two would hand an exception to each other without end.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        earlierRepliesLanded();
        // the class makes its handler on the main looper, which the first test of a sandbox has yet to get
        if (Looper.getMainLooper() != null) {
            set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        }
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        Schedulers.shutdown();
        Schedulers.start();
        MqttManager.mqttManager = null;
        MqttManagerIm.mqttManager = null;
        set("step.counter.lib.core.service.storage.StepStorage", "instance", null);
        app.location2.LocationHelper.instance = null;
        Thread.setDefaultUncaughtExceptionHandler(null);
        TestSupport.trackRequests();
    }

    /**
     * Waits until the stand-in has had no new request for 150 ms: a reply to an earlier test's last request then
     * lands on that test's main looper, which the reset empties, and not on this test's while the app is not yet
     * made (its screens' layout would then run against no application).
     */
    private static void earlierRepliesLanded() {
        try {
            server.BackendServer server = (server.BackendServer) field("server.BackendServer", "shared").get(null);
            for (int seen = -1; server != null && seen != server.requests.size(); Thread.sleep(150)) {
                seen = server.requests.size();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(String className, String fieldName, Object value) {
        try {
            field(className, fieldName).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }
}
