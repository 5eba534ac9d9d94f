package com.zenrira.bririlia.comms;

import android.app.Notification;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.service.CoreService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.util.ConfigStore;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The core service runs in the foreground with a notification that opens the app where the user is. */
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
        assertEquals(android.os.Process.myPid(), shadowOf(service).getLastForegroundNotificationId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertNotEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(service.heartbeatTask);

        controller.destroy();
        assertNull(service.heartbeatTask);
    }

    @Test
    public void withoutAUserTheNotificationOpensLogin() {
        ConfigStore._this = null;
        ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).ed.remove("userRes").commit();
        CoreService service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).get();
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
    }
}
