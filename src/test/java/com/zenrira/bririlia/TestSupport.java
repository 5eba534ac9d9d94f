package com.zenrira.bririlia;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.MqttManager;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.service.MqttConnectService;

import cn.garteno.dylan.step.step.service.StepService;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.ConfigStore;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the parts' tests share: the backend stand-in, waiting for replies, starting screens. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in all test classes of the JVM share, with the app pointed at it. */
    public static BackendServer server() {
        return BackendServer.shared();
    }

    /**
     * Drops the tasks the stand-in ships (tasks.json) with their objects' records and their forms, for a test whose
     * user has only the tasks, records and forms it gives.
     */
    public static void dropShippedTasks() {
        for (JSONObject task : server().store.list("tasks")) server().store.remove("tasks", task.get("id"));
        JSONObject shipped = (JSONObject) server.Store.readData("tasks.json");
        for (Object record : shipped.getJSONArray("records")) server().store.remove("collect", ((JSONObject) record).get("id"));
        for (Object form : shipped.getJSONArray("forms")) server().store.remove("forms", ((JSONObject) form).get("id"));
    }

    /**
     * The state the app's login and role choice leave: the token the stand-in knows, the user under the chosen
     * role ("2" grid worker, "7" leader, "0" station head) and the user's roles (ROLE_INFO), the permissions granted.
     */
    public static void signIn(String loginName, String roleCode) {
        ConfigStore._this = null;
        BackendServer server = server();
        server.reset();
        JSONObject user = server.store.first("users", "loginName", loginName);
        String token = "session-token-" + loginName;  // the app sends tokens of 16+ characters only
        server.store.put("token:" + token, loginName);
        JSONObject userRes = new JSONObject();
        userRes.putAll(user);
        userRes.remove("password");
        userRes.remove("roles");
        userRes.put("username", loginName);
        userRes.put("currentUseRoleCode", roleCode);
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("token", token);
        prefs.put("userRes", JSON.parseObject(userRes.toJSONString(), User.class));
        prefs.put("ROLE_INFO", new RoleInfo(new ArrayList<>(JSON.parseArray(user.getJSONArray("roles").toJSONString(), LoginRole.class))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CALL_PHONE", "android.permission.WAKE_LOCK"};

    /** What the system does for the app's screens: the permissions granted, its services bound as they run. */
    public static void system() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        MqttConnectService mqtt = Robolectric.buildService(MqttConnectService.class).create().get();
        mqttConnected();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MqttConnectService.class),
                new ComponentName(app, MqttConnectService.class), mqtt.onBind(null));
        StepService steps = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StepService.class),
                new ComponentName(app, StepService.class), steps.onBind(null));
    }

    /**
     * Waits for the connection the MQTT service starts as it is created: a bind before that starts a second
     * connect under the same client id, and the broker drops one of the two.
     */
    public static void mqttConnected() {
        waitUntil("the MQTT connection", () -> MqttManager.getInstance(RuntimeEnvironment.getApplication()).isConnected());
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            advance(20);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Runs the main looper until the stand-in has had no new request for two seconds, so every reply is handled. */
    public static void settle() {
        int seen = -1;
        long quietSince = 0;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            advance(20);
            int now = server().requests.size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 2000) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on (delayed posts, countdowns). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts (create..resume, visible) the activity that intent names, as the system would, and waits until the
     * requests of its first loads are answered, as a user sees the screen before acting on it: an action taken while
     * such a load is unanswered races it (an empty first page handled after the list that the action reloaded).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            waitUntil("the first loads of " + cls.getSimpleName(), () -> {
                OPEN_REQUESTS.removeIf(request -> request.upstream != null && request.upstream.isDisposed());
                return OPEN_REQUESTS.isEmpty();
            });
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's requests (each a BaseSubscriber's) of the running test, neither handled nor disposed yet. */
    private static final Set<Request> OPEN_REQUESTS = ConcurrentHashMap.newKeySet();

    /** Keeps each request that the app subscribes a BaseSubscriber to in OPEN_REQUESTS (FreshProcess, each test). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void trackRequests() {
        OPEN_REQUESTS.clear();
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) ->
                observer instanceof BaseSubscriber ? new Request((Observer) observer) : observer);
    }

    /** A request, open from its subscription until its answer or error is handled. */
    private static final class Request implements Observer<Object> {
        final Observer<Object> subscriber;
        Disposable upstream;

        Request(Observer<Object> subscriber) {
            this.subscriber = subscriber;
            OPEN_REQUESTS.add(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            subscriber.onSubscribe(d);
        }

        @Override
        public void onNext(Object t) {
            subscriber.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            try {
                subscriber.onError(e);
            } finally {
                OPEN_REQUESTS.remove(this);
            }
        }

        @Override
        public void onComplete() {
            try {
                subscriber.onComplete();
            } finally {
                OPEN_REQUESTS.remove(this);
            }
        }
    }

    /** The next activity the given one started (fails when it started none). */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.getClass().getSimpleName() + " started no activity", intent != null);
        return intent;
    }
}
