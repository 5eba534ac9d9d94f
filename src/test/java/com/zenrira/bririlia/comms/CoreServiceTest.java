/*
 * Covers the app's background services under Robolectric: the core service's foreground
 * notification and heartbeat lifetime, and the home tabs starting the keep-alive reporter and then
 * the core service. It also checks where the notification leads when no user is stored.
 * Robolectric only records started services, so the tests build each one with buildService and
 * drive create, startCommand and destroy themselves. Sign-in goes through ChatOverMqttTest, whose
 * static server field is set to the shared backend first.
 */
package com.zenrira.bririlia.comms;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.service.CoreService;
import com.zenrira.bririlia.service.KeepAliveService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.util.ConfigStore;
import app.util.OnlineStatus;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs start the online reporter; the core service runs in the foreground with a notification that opens the app where the user is. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
        server.reset();
    }

    @AfterClass
    public static void stopBackend() {
    }

    @Test
    public void runsInTheForegroundAndStopsItsHeartbeatWhenDestroyed() {
        ChatOverMqttTest.server = server;
        JSONObject me = server.store.first("users", "loginName", "wangge01");
        ChatOverMqttTest.signIn(me);

        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        CoreService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // The foreground notification is posted with the process id as its notification id.
        assertEquals(android.os.Process.myPid(), shadowOf(service).getLastForegroundNotificationId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // With a user signed in, the notification's intent leads somewhere other than the login
        // screen; the last test checks the opposite case.
        assertNotEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // The heartbeat task exists between start and destroy, and the null check after destroy
        // confirms that destroy clears it.
        assertNotNull(service.heartbeatTask);

        controller.destroy();
        assertNull(service.heartbeatTask);
    }

    /** The grid worker's home tabs start KeepAliveService, which reports online; leaving the app starts CoreService. */
    @Test
    public void servicesStartAsTheHomeTabsRunAndLeave() {
        server.reset();
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(server.store.first("users", "loginName", "wangge01"));
        TestSupport.system();
        // Clearing the singleton makes the online check below read state created during this test,
        // not state left by an earlier one.
        OnlineStatus.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShadowChoreographer.setPaused(true); // no frames while the clock runs on (the tabs' spinners animate without end)

        TestSupport.advance(1700); // the tabs start their background tasks 1.6 s after the first tab shows
        // Robolectric records the intent but does not run the service, so the reporter is built
        // from that intent just below.
        Intent keepAlive = started(app, KeepAliveService.class);
        assertNotNull(keepAlive);
        ServiceController<KeepAliveService> reporter = Robolectric.buildService(KeepAliveService.class, keepAlive).create().startCommand(0, 1);
        TestSupport.waitUntil("the online report", () -> OnlineStatus.getInstance().isOnline());
        assertNotNull(server.store.get("online:wangge01"));
        TestSupport.settle(); // the home's replies handled before the user leaves

        // Pausing and stopping the tabs is how leaving the app is simulated, and that is what must
        // start the core service.
        tabs.pause().stop();
        assertNotNull(started(app, CoreService.class));
        tabs.destroy();
        reporter.destroy();
        List<String> stopped = new ArrayList<>();
        // Drains every stopped-service intent Robolectric recorded; getNextStoppedService returns
        // null once none remain.
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(intent.getComponent().getClassName());
        }
        assertTrue(stopped.contains(KeepAliveService.class.getName()));
    }

    /**
     * Returns the first recorded started-service intent whose explicit component is the given
     * class, or null if none matches. Intents without a component are skipped, so an implicit
     * start cannot cause a null dereference.
     */
    static Intent started(Application app, Class<?> service) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void withoutAUserTheNotificationOpensLogin() {
        // Dropping the cached instance makes getInstance create a new one, and removing userRes
        // then leaves the service with no stored user.
        ConfigStore._this = null;
        ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).ed.remove("userRes").commit();
        CoreService service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).get();
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
    }
}
