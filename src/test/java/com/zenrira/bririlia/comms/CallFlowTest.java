/*
 * Exercises the calling and messaging SDK, and the app screens built on it, under Robolectric.
 * Audio calls are placed and received, and their invite states are recorded through a call-event
 * observer. Other tests check channel, frequent-contact, login-worker and websocket state. Call
 * history, uploads and call records are requested over HTTP from loopback servers: the JDK's
 * HttpServer and Java-WebSocket's WebSocketServer. freshSdk clears the SDK's static services and
 * init flags, and each test then runs RdsContext.init on the current application. Tests that
 * change the base URL or install a socket manager restore or stop them in finally.
 */
package com.zenrira.bririlia.comms;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravotro.common.core.NgnDriver;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnRegistrationEventTypes;
import com.bravotro.common.core.integration.ApiConstants;
import com.bravotro.common.core.integration.IMSmanager;
import com.bravotro.common.core.integration.WsCommandHandler;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.integration.resp.ChannelHungUp;
import com.bravotro.common.core.integration.worker.NgnWorkerService;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnHistoryData;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.netty.WebSocketHandler;
import com.bravotro.common.core.netty.WebSocketManager;
import com.bravotro.common.core.netty.WebSocketSetting;
import com.bravotro.common.core.services.impl.NgnChannelService;
import com.bravotro.common.core.services.impl.NgnLoginService;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession.InviteState;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnThreadTask;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import android.view.View;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.ui.im.CallReminderActivity;
import com.zenrira.bririlia.ui.im.IMAudioCallActivity;
import org.doubango.tinyWRAP.CallSession;
import org.doubango.tinyWRAP.twrap_media_type_t;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import f.w.a.l.chat.CallManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call placed the way the address book places it moves through its states on the SIP stand-in; the SDK state around calls (channels, frequent contacts, its worker, the server socket) holds. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.bravotro.common.core")
public class CallFlowTest {

    /** The SDK keeps its services in statics; each test starts it afresh on its own application. */
    @Before
    public void freshSdk() throws Exception {
        // Uses reflection to set every public RdsContext field whose type lies in the SDK's
        // services package to null; the fields are static, which is why set takes a null owner.
        for (java.lang.reflect.Field f : RdsContext.class.getFields()) {
            if (f.getType().getName().startsWith("com.bravotro.common.core.services.")) {
                f.set(null, null);
            }
        }
        // Clears both flags so the init call in the test builds the services again.
        RdsContext.mHasInit = false;
        RdsContext.mStarted = false;
        // Sets the call and main broadcast actions to fixed strings; the incoming-call test
        // compares the reminder intent's action with the call action.
        IMSmanager.ACTION_SIP_CALL_UI = "com.bravotro.call.INCALL";
        IMSmanager.ACTION_MAIN_UI = "com.bravotro.main.Broadcast";
        // The login action is cut to begin at the last place its package prefix occurs, dropping
        // anything in front of it.
        IMSmanager.ACTION_LOGIN_UI = IMSmanager.ACTION_LOGIN_UI.substring(IMSmanager.ACTION_LOGIN_UI.lastIndexOf("com.bravotro"));
    }

    @Test
    public void audioCallRingsConnectsAndEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the only test that builds the SDK with debug turned on.
        RdsContext.init(app, new RdsContext.Builder().isDebug(true));
        // Configures the SIP account on loopback port 5060, and registration has to succeed before
        // a call is placed.
        NgnDriver.configSip("1001", "secret", "127.0.0.1", 5060);
        assertTrue(RdsContext.getSipService().register(app));

        // A copy-on-write list, because the observer adds events from SDK threads while the test
        // thread reads them.
        List<NgnCallEvent> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        RdsContext.getCallService().observableCallEvent().addObserver(new NgnObserver() {
            @Override
            public void onUpdate(Observable observable, Object data) {
                events.add((NgnCallEvent) data);
            }
        });

        // Places the call through CallManager, as the address book does.
        CallManager.INSTANCE.startAudioCall("1002");
        // The call screen is asked for as soon as the call is placed.
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertNotNull(reminder);
        // Waits until some call reports CONNECTED.
        waitFor(() -> events.stream().anyMatch(e -> e.getInviteState() == InviteState.CONNECTED));
        // only this call's states: an earlier test's call may still be ending on the stand-in
        long callId = events.stream().filter(e -> e.getInviteState() == InviteState.CONNECTED).findFirst().get().getCallId();
        // statesOf keeps this call's states in the order they arrived.
        List<InviteState> states = statesOf(events, callId);
        // The call's first state must be INPROGRESS, and ringing must come before CONNECTED.
        assertEquals(InviteState.INPROGRESS, states.get(0));
        assertTrue(states.indexOf(InviteState.REMOTE_RINGING) < states.indexOf(InviteState.CONNECTED));

        // The current session must be the connected call, with the same id the events carried.
        NgnAVSession session = RdsContext.getCallService().getCurrentAvSession();
        assertTrue(session.isConnected());
        assertEquals(callId, session.getId());
        RdsContext.getCallService().hangUpCall(session.getId());
        waitFor(() -> statesOf(events, callId).contains(InviteState.TERMINATED));
        states = statesOf(events, callId);
        // The state just before TERMINATED must be TERMINATING.
        assertEquals(InviteState.TERMINATING, states.get(states.indexOf(InviteState.TERMINATED) - 1));
        assertFalse(session.isActive());
    }

    @Test
    public void incomingCallIsAnsweredFromTheReminderScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        NgnDriver.configSip("1001", "secret", "127.0.0.1", 5060);
        assertTrue(RdsContext.getSipService().register(app));

        // The far end calls in over the stand-in network.
        new CallSession(RdsContext.getSipService().getSipStack()).receive("sip:1003@127.0.0.1", twrap_media_type_t.twrap_media_audio);
        // Waits until the incoming call makes the application start an activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent reminderIntent = shadowOf(app).getNextStartedActivity();
        // The reminder intent uses the call action set in freshSdk.
        assertEquals(IMSmanager.ACTION_SIP_CALL_UI, reminderIntent.getAction());
        // setup runs the activity through create, start and resume, so its views exist.
        CallReminderActivity reminder = Robolectric.buildActivity(CallReminderActivity.class, reminderIntent).setup().get();
        View accept = reminder.findViewById(R.id.accept_button);
        assertEquals(View.VISIBLE, accept.getVisibility());

        // Accepting the call finishes the reminder and starts the audio call screen.
        accept.performClick();
        waitFor(reminder::isFinishing);
        Intent callScreen = shadowOf(reminder).getNextStartedActivity();
        assertEquals(IMAudioCallActivity.class.getName(), callScreen.getComponent().getClassName());
        // The screen's id extra names the session; the -1 default would match no session.
        NgnAVSession session = RdsContext.getCallService().getAvSession(callScreen.getLongExtra("id", -1));
        assertTrue(session.isConnected());
        // Hangs up so the session ends before the next test.
        session.hangUpCall();
        waitFor(() -> !session.isActive());
    }

    @Test
    public void anotherCallEndingLeavesTheReminderOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        NgnDriver.configSip("1001", "secret", "127.0.0.1", 5060);
        assertTrue(RdsContext.getSipService().register(app));
        // Collects every call event, as in the outgoing-call test.
        List<NgnCallEvent> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        RdsContext.getCallService().observableCallEvent().addObserver(new NgnObserver() {
            @Override
            public void onUpdate(Observable observable, Object data) {
                events.add((NgnCallEvent) data);
            }
        });
        new CallSession(RdsContext.getSipService().getSipStack()).receive("sip:1003@127.0.0.1", twrap_media_type_t.twrap_media_audio);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Builds the reminder for the first incoming call.
        CallReminderActivity reminder = Robolectric.buildActivity(CallReminderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // A second caller rings and gives up while the first call's reminder shows.
        CallSession second = new CallSession(RdsContext.getSipService().getSipStack());
        second.receive("sip:1004@127.0.0.1", twrap_media_type_t.twrap_media_audio);
        // Two IMACTIVITYINCOMING events, one per caller, show that the second call has reached the
        // SDK.
        waitFor(() -> events.stream().filter(e -> e.getInviteState() == InviteState.IMACTIVITYINCOMING).count() == 2);
        second.hangup();
        // The first call is never ended, so this TERMINATED comes from the second caller hanging
        // up.
        waitFor(() -> events.stream().anyMatch(e -> e.getInviteState() == InviteState.TERMINATED));
        // Another call ending must not close the first call's reminder.
        assertFalse(reminder.isFinishing());
    }

    @Test
    public void callingYourselfIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        // The user's own number is set to the one being called.
        RdsContext.getCurrentUser().setPhorex("1001");
        NgnResult result = RdsContext.getCallService().makeAudioCall("1001");
        assertFalse(result.isSuccess());
        // getSize counts the sessions that match the predicate; no active session may exist.
        assertEquals(0, NgnAVSession.getSize(s -> s.isActive()));
    }

    /** Another channel hung up leaves the user's own channel current. */
    @Test
    public void anotherChannelsHangUpLeavesTheCurrentChannel() {
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
        // Cast to the concrete service to reach its channel handler.
        NgnChannelService channels = (NgnChannelService) RdsContext.getChannelService();
        NgnChannelInfo mine = new NgnChannelInfo();
        mine.setChannel_id("11");
        channels.setCurrentChannelId("11");
        channels.observableCurrentChannel().setData(mine);
        ChannelHungUp other = new ChannelHungUp();
        other.setChannel_id("12");
        // A hang-up for channel 12 reaches the handler while channel 11 is current.
        channels.getChannelHandler().channelHangUp(other);
        // The current channel must still be the one set for channel 11.
        assertEquals(mine, channels.observableCurrentChannel().getData());
    }

    /** After an update from the release before (database version 13), contacts are kept among the frequent ones. */
    @Test
    public void frequentContactsAreKeptAfterAnUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the database file at version 13 before the SDK opens it, so the helper finds an
        // existing database at that version and runs its upgrade from there.
        SQLiteDatabase old = app.openOrCreateDatabase(NgnDbHelper.DB_NAME, 0, null);
        old.setVersion(13);
        old.close();
        NgnDbHelper.mInstance = null; // the database of this test's application
        RdsContext.init(app, new RdsContext.Builder());
        // Sets the account before a contact is saved for that user.
        RdsContext.getCurrentUser().setAccount("1001");
        NgnUserEntity contact = new NgnUserEntity();
        contact.setId("3");
        contact.setAccount("1003");
        contact.setName("李四");
        RdsContext.getFrequentContactsService().setFrequentContacts(contact);
        // The saved contact must be found by its account.
        assertTrue(RdsContext.getFrequentContactsService().isFrequentContacts("1003"));
    }

    /** Logging in again while the SDK's worker runs starts its periodic check again once the login has succeeded. */
    @Test
    public void loggingInAgainRestartsTheWorkersCheck() {
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
        NgnLoginService login = (NgnLoginService) RdsContext.getLoginServer();
        assertNotNull(RdsContext.getCurrentUser());
        // Connects the login service's observer to the SIP connection by hand, so a status change
        // reaches it.
        RdsContext.getSipService().observableConnection().addObserver(login.mConnectionObserver);
        // Cancels the check task first, so its state afterwards comes only from the login below.
        NgnThreadTask.cancel(NgnWorkerService.mEnvCheckTask);
        NgnWorkerService.reStartPostLocation();
        try {
            // Setting REGISTRATION_OK drives the observer, which marks the login as successful.
            RdsContext.getSipService().observableConnection().setSipStatus(NgnRegistrationEventTypes.REGISTRATION_OK);
            assertTrue(login.isLoginSuccess());
            waitFor(() -> NgnWorkerService.mEnvCheckTask.state == 2);
        } finally {
            // Cancels the periodic task so it does not keep running into later tests.
            NgnThreadTask.cancel(NgnWorkerService.mEnvCheckTask);
        }
    }

    /** Starting the server connection while it is open keeps it open. */
    @Test
    public void startingTheOpenSocketAgainKeepsItOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        // Starts a loopback socket server for the manager to connect to.
        WebSocketServer far = farEnd();
        WsCommandHandler handler = WsCommandHandler.getInstance();
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl("ws://127.0.0.1:" + far.getPort());
        setting.setResponseProcessDispatcher(handler.mResponseDispatcher);
        handler.webSocketManager = new WebSocketManager(setting);
        // Starts the manager directly, so the socket is already open when startWebSocket is
        // called.
        handler.webSocketManager.start();
        try {
            waitFor(handler.webSocketManager::isConnect);
            // startWebSocket is called while the socket is open; afterwards the manager must still
            // exist and still be connected.
            handler.startWebSocket(app);
            assertTrue(handler.webSocketManager != null && handler.webSocketManager.isConnect());
        } finally {
            handler.stopWebSocket(app);
            far.stop();
        }
    }

    /** Addresses reset before a server port is stored keep the address the SDK's requests go to. */
    @Test
    public void resetBeforeAServerIsStoredKeepsTheAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        WebSocketServer far = farEnd();
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl("ws://127.0.0.1:" + far.getPort());
        setting.setResponseProcessDispatcher(WsCommandHandler.getInstance().mResponseDispatcher);
        // init installs the default handler that getDefault returns below.
        WsCommandHandler.getInstance().webSocketManager = WebSocketHandler.init(setting);
        String before = ApiConstants.getBaseUrl();
        try {
            waitFor(() -> WebSocketHandler.getDefault().isConnect());
            // No server port has been stored, so resetUrl must leave the base URL unchanged.
            ApiConstants.resetUrl();
            assertEquals(before, ApiConstants.getBaseUrl());
        } finally {
            // Restores the base URL so later tests see the value they started with.
            ApiConstants.setBaseUrl(before);
            WsCommandHandler.getInstance().stopWebSocket(app);
            far.stop();
        }
    }

    /** A page of call history keeps its millisecond times; a time the server leaves null reads 0. */
    @Test
    public void callHistoryKeepsMillisecondTimes() throws Exception {
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
        // One call in the page: its creation time is in milliseconds and its answer time is null.
        byte[] page = ("{\"res_code\":\"0\",\"data\":{\"page\":1,\"total\":1,\"results\":"
                + "[{\"id\":\"1\",\"callCreateTime\":1700000000000,\"callAnswerTime\":null}]}}").getBytes();
        // Port 0 lets the system pick a free port; the URL below reads it back from getAddress.
        com.sun.net.httpserver.HttpServer far = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so every request under this path gets the
        // page.
        far.createContext("/cti/cpi", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        far.start();
        String before = ApiConstants.getBaseUrl();
        try {
            ApiConstants.setBaseUrl("http://127.0.0.1:" + far.getAddress().getPort() + "/");
            // Loads page 1 with 10 entries per page.
            NgnHistoryData.ResultsBean call = RdsContext.getHttpClientService().loadHistoryCall(1, 10, null).getResults().get(0);
            // 1700000000000 is larger than the int maximum of 2147483647, so it must arrive as an
            // unchanged long.
            assertEquals(1700000000000L, call.getCallCreateTime());
            // The null answer time reads 0.
            assertEquals(0, call.getCallAnswerTime());
        } finally {
            ApiConstants.setBaseUrl(before);
            far.stop(0);
        }
    }

    /** A rename or password change that the server refuses, or a certificate load without a server connection, reaches the caller's listener as an error. */
    @Test
    public void refusedAccountRequestsReachTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        List<String> failed = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Clears the static default socket handler, so the certificate load runs with no server
        // connection.
        java.lang.reflect.Field socket = WebSocketHandler.class.getDeclaredField("sDefault");
        socket.setAccessible(true);
        socket.set(null, null);
        RdsContext.getLoginServer().loadCaCrtFile(new NgnCallbackFunc<java.io.File>() {
            @Override
            public void onSuccess(java.io.File file, Object[]... args) {
            }

            @Override
            public void onError(NgnResult result) {
                failed.add("certificate");
            }
        });
        // The certificate load must end in onError.
        waitFor(() -> failed.contains("certificate"));
        WebSocketServer far = farEnd();
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl("ws://127.0.0.1:" + far.getPort());
        setting.setResponseProcessDispatcher(WsCommandHandler.getInstance().mResponseDispatcher);
        // The loopback server echoes only the message id, with no other result; the test expects
        // the SDK to treat that reply as a refusal.
        WsCommandHandler.getInstance().webSocketManager = WebSocketHandler.init(setting);
        try {
            waitFor(() -> WebSocketHandler.getDefault().isConnect());
            // Each request gets a listener that records the request's name on error, and the loop
            // waits for that name before moving on.
            for (String what : new String[]{"name", "password"}) {
                NgnCallbackFunc<String> listener = new NgnCallbackFunc<String>() {
                    @Override
                    public void onSuccess(String tip, Object[]... args) {
                    }

                    @Override
                    public void onError(NgnResult result) {
                        failed.add(what);
                    }
                };
                if (what.equals("name")) {
                    RdsContext.getLoginServer().modifyUserName("Li Lei", listener);
                } else {
                    RdsContext.getLoginServer().modifyLoginPwd("Newpass@2", listener);
                }
                waitFor(() -> failed.contains(what));
            }
        } finally {
            WsCommandHandler.getInstance().stopWebSocket(app);
            far.stop();
        }
    }

    /** A chat picture is uploaded from its own path and gives the server's address; an upload that the server answers with an error status fails, and its error page is not taken for the file's address. */
    @Test
    public void anUploadTheServerRefusesFails() throws Exception {
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
        // The first upload is answered with the stored path, and any later upload with the refusal
        // body.
        byte[] refusal = "{\"msg\":\"file too large\"}".getBytes();
        byte[] stored = "{\"data\":{\"src\":\"/files/photo.png\"}}".getBytes();
        List<byte[]> received = new ArrayList<>();
        com.sun.net.httpserver.HttpServer far = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        far.createContext("/dispatch/layuiIm/uploadFile", exchange -> {
            // Records each request body; only the first upload gets status 200, and every later
            // one gets 500.
            received.add(exchange.getRequestBody().readAllBytes());
            byte[] answer = received.size() == 1 ? stored : refusal;
            exchange.sendResponseHeaders(received.size() == 1 ? 200 : 500, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        far.start();
        // A temporary file with known content, so its bytes can be found in the request body.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(photo.toPath(), "PIXELS".getBytes());
        List<String> outcome = new ArrayList<>();
        NgnCallbackFunc<Void> callback = new NgnCallbackFunc<Void>() {
            @Override
            public void onSuccess(Void nothing, Object[]... args) {
                outcome.add("success");
            }

            @Override
            public void onError(NgnResult result) {
                outcome.add("error");
            }
        };
        String before = ApiConstants.getBaseUrl();
        try {
            ApiConstants.setBaseUrl("http://127.0.0.1:" + far.getAddress().getPort() + "/");
            // the order in which the message service hands on a picture: its path, then its kind
            assertEquals("/files/photo.png", RdsContext.getHttpClientService().uploadFile(photo.getPath(), "png", callback));
            // The body contains the file's content, so the upload was read from the path given.
            assertTrue(new String(received.get(0)).contains("PIXELS"));
            // The 500 reply yields an empty string; the refusal text must not come back as the
            // file's address.
            assertEquals("", RdsContext.getHttpClientService().uploadFile(photo.getPath(), "png", callback));
            // The callback reports success for the first upload, then an error for the second.
            assertEquals(java.util.Arrays.asList("success", "error"), outcome);
        } finally {
            ApiConstants.setBaseUrl(before);
            far.stop(0);
            photo.delete();
        }
    }

    /** The all-calls tab still asks for every call, not only the missed ones, after the system recreates the screen. */
    @Test
    public void allCallsTabStillAsksForEveryCallAfterRecreation() throws Exception {
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
        // Signs a user in before the call record fragment asks for its page.
        com.zenrira.bririlia.TestSupport.signIn("wangge01", "2");
        byte[] page = "{\"res_code\":\"0\",\"data\":{\"page\":1,\"total\":0,\"results\":[]}}".getBytes();
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer far = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        far.createContext("/cti/cpi", exchange -> {
            // Records the body together with the raw query, so a parameter sent in either place is
            // seen.
            asked.add(new String(exchange.getRequestBody().readAllBytes()) + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        far.start();
        String before = ApiConstants.getBaseUrl();
        try {
            ApiConstants.setBaseUrl("http://127.0.0.1:" + far.getAddress().getPort() + "/");
            // the all-calls tab as the call record screen builds it, in a host that the system recreates
            org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> host =
                    Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
            // The fragment built with true is the all-calls tab; it is added to the host's content
            // view.
            host.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new com.zenrira.bririlia.ui.im.IMCallRecordFragment(true), "all").commitNow();
            waitFor(() -> asked.size() == 1);
            // The first request asks for internal calls and has no answer-time filter.
            assertTrue(asked.get(0).contains("call_internal"));
            assertFalse(asked.get(0).contains("callAnswerTime"));

            // recreate destroys and rebuilds the host; the fragment manager restores the fragment
            // through its no-argument constructor, so the true passed above is not given again.
            host.recreate();
            waitFor(() -> asked.size() == 2);
            // After recreation the request must still ask for every call.
            assertFalse(asked.get(1).contains("callAnswerTime"));
        } finally {
            ApiConstants.setBaseUrl(before);
            far.stop(0);
        }
    }

    /** An empty text is refused and never goes to the server; the next text does. */
    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RdsContext.init(app, new RdsContext.Builder());
        // The user's id matches the message's sender.
        RdsContext.getCurrentUser().setId("1001");
        // heard is static and shared by every test, so it is cleared before this test counts
        // messages.
        heard.clear();
        WebSocketServer far = farEnd();
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl("ws://127.0.0.1:" + far.getPort());
        setting.setResponseProcessDispatcher(WsCommandHandler.getInstance().mResponseDispatcher);
        WsCommandHandler.getInstance().webSocketManager = WebSocketHandler.init(setting);
        try {
            waitFor(() -> WebSocketHandler.getDefault().isConnect());
            NgnChatMessage to = new NgnChatMessage();
            to.setSender("1001");
            to.setReceiver("1002");
            NgnCallbackFunc<NgnChatMessage> callback = new NgnCallbackFunc<NgnChatMessage>() {
                @Override
                public void onSuccess(NgnChatMessage obj, Object[]... args) {
                }
            };
            // An empty text is sent first, followed by a text that is not empty.
            RdsContext.getMessageService().sendMessage(to, 0, "", callback);
            RdsContext.getMessageService().sendMessage(to, 0, "on my way", callback);
            waitFor(() -> heard.stream().anyMatch(m -> m.contains("on my way")));
            Thread.sleep(500); // a send started before it lands by then
            // The far end received exactly one chat message, the non-empty one.
            assertEquals(1, heard.stream().filter(m -> m.contains("im_msg")).count());
        } finally {
            WsCommandHandler.getInstance().stopWebSocket(app);
            far.stop();
        }
    }

    /**
     * Every text message any loopback socket server received; it is static because farEnd is
     * static.
     */
    static final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The server's socket end on loopback: it answers each query with the query's id and nothing more. */
    static WebSocketServer farEnd() throws InterruptedException {
        // Released in onStart, so farEnd returns only once the server is listening.
        java.util.concurrent.CountDownLatch listening = new java.util.concurrent.CountDownLatch(1);
        WebSocketServer far = new WebSocketServer(new java.net.InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                heard.add(message);
                JSONObject answer = new JSONObject();
                // The reply carries only the msgid of the received message, as its id.
                answer.put("id", JSON.parseObject(message).getString("msgid"));
                conn.send(answer.toJSONString());
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                listening.countDown();
            }
        };
        far.start();
        // Waits up to 10 s for the server to start listening, and fails if it does not.
        assertTrue(listening.await(10, java.util.concurrent.TimeUnit.SECONDS));
        return far;
    }

    /**
     * Keeps the states of the given call id, in the order the events were recorded.
     */
    private static List<InviteState> statesOf(List<NgnCallEvent> events, long callId) {
        List<InviteState> states = new ArrayList<>();
        events.stream().filter(e -> e.getCallId() == callId).forEach(e -> states.add(e.getInviteState()));
        return states;
    }

    /**
     * Polls through TestSupport.waitUntil with one fixed label for every wait in this class.
     */
    static void waitFor(java.util.function.BooleanSupplier done) {
        com.zenrira.bririlia.TestSupport.waitUntil("the call's final state", done);
    }
}
