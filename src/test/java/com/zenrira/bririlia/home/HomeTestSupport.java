package com.zenrira.bririlia.home;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.garteno.dylan.step.step.service.StepService;
import com.zenrira.bririlia.service.MqttConnectService;
import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home tests: the backend stand-in, a signed-in grid worker, screens, waiting. */
final class HomeTestSupport {

    static BackendServer server;

    private HomeTestSupport() {
    }

    /** The stand-in the tests share (BackendServer.shared() points the app at it on every call). */
    static BackendServer server() {
        server = BackendServer.shared();
        return server;
    }

    /** The state a login leaves: the token the server knows and the user the screens read. */
    static void signIn(String loginName) {
        signIn(loginName, "2");
    }

    /** Signed in under one of the user's roles ("2" grid worker, "7" leader, "0" station head). */
    static void signIn(String loginName, String roleCode) {
        server();
        com.zenrira.bririlia.TestSupport.signIn(loginName, roleCode);
    }

    /** The app's own services that the home tabs bind (messages, steps), created as the system would. */
    static void tabServices() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MqttConnectService> mqttController = Robolectric.buildService(MqttConnectService.class).create();
        ServiceController<StepService> stepController = Robolectric.buildService(StepService.class).create();
        services.add(mqttController);
        services.add(stepController);
        MqttConnectService mqtt = mqttController.get();
        com.zenrira.bririlia.TestSupport.mqttConnected();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MqttConnectService.class),
                new ComponentName(app, MqttConnectService.class), mqtt.onBind(null));
        StepService steps = stepController.get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StepService.class),
                new ComponentName(app, StepService.class), steps.onBind(null));
    }

    private static final List<ServiceController<?>> services = new ArrayList<>();

    /** Ends the services tabServices() created (their MQTT connection too), so later tests start clean. */
    static void stopServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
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
