package com.zenrira.bririlia.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.util.ConfigStore;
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
        ConfigStore._this = null;
        server().reset();
        JSONObject user = server.store.first("users", "loginName", loginName);
        String token = "events-session-" + loginName;
        server.store.put("token:" + token, loginName);
        JSONObject userRes = new JSONObject();
        userRes.putAll(user);
        userRes.remove("password");
        userRes.remove("roles");
        userRes.put("username", loginName);
        userRes.put("currentUseRoleCode", "2");
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("token", token);
        prefs.put("userRes", JSON.parseObject(userRes.toJSONString(), User.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CALL_PHONE", "android.permission.WAKE_LOCK");
    }

    /** An intent as BaseActivity.launchActivity builds it: the bundle under "bundle". */
    static Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) intent.putExtra("bundle", bundle);
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
