/*
 * Checks how BaseSubscriber reports the four ways a request can end: a good reply, an HTTP error,
 * no connection, and a rejected token. Each test subscribes a Recorder, which keeps replies and
 * errors and flags done, to a request run on the io scheduler with results delivered on the main
 * thread, then polls until done. Requests go to the shared BackendServer through the app's own
 * ApiService or a client built by RetrofitBuilder. Assertions read the progress dialog, the latest
 * toast and the application's broadcasts. The server address system property is saved before the
 * class and restored after it.
 */
package com.zenrira.bririlia.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.RetrofitBuilder;
import com.zenrira.bririlia.model.BaseResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaseSubscriber on the app's own client, against the backend stand-in: its four outcomes. */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {
    /**
     * Shared BackendServer, reset once before all tests of this class.
     */
    static BackendServer server;
    /**
     * The bririlia.server property as found before this class ran, put back by stopServer.
     */
    static String serverSetting;

    /** A path the server has no route for. */
    interface MissingApi {
        /**
         * The base class turns the 404 this route gets into the toast that serverErrorShowsItsCode
         * expects.
         */
        @GET("core-test/no-such-route")
        Observable<BaseResponse<Object>> missing();
    }

    /**
     * Keeps what BaseSubscriber passes on. The overrides call super first and set done last, so
     * once a poll sees done the base class has already closed its dialog and shown any toast.
     */
    static class Recorder<T> extends BaseSubscriber<T> {
        final List<T> replies = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        /**
         * Set by onError or onComplete, whichever ends the stream.
         */
        boolean done;

        Recorder(Activity activity, boolean showProgress) {
            // With showProgress true the base class shows a dialog, which the tests pick up as the
            // latest dialog.
            super(activity, showProgress);
        }

        @Override
        public void handleResponse(T t) {
            replies.add(t);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            errors.add(e);
            done = true;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            done = true;
        }
    }

    @BeforeClass
    public static void startServer() {
        // Saved before any test changes it.
        serverSetting = System.getProperty("bririlia.server");
        server = BackendServer.shared();
        server.reset();
    }

    @AfterClass
    public static void stopServer() {
        // Other test classes may have started the server their app talks to before this one.
        if (serverSetting != null) {
            System.setProperty("bririlia.server", serverSetting);
        } else {
            // With no earlier setting the property is cleared, not left with the value the tests
            // ran under.
            System.clearProperty("bririlia.server");
        }
    }

    static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    static <T> Recorder<T> run(Observable<T> request, Activity activity) {
        Recorder<T> recorder = new Recorder<>(activity, true);
        // The request runs on the io scheduler and reports on the main thread; the recorder is
        // returned at once, before any reply arrives.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recorder);
        return recorder;
    }

    static void waitUntil(BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil("the reply", condition);
    }

    @Test
    public void successShowsHudUntilTheReplyAndHandsItOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder<BaseResponse<Map<String, String>>> r = run(app().apiService.getVerifiCodeV2(), activity);
        // The progress dialog is already up when subscribe returns, before the reply.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        waitUntil(() -> r.done);
        assertTrue(r.errors.isEmpty());
        assertEquals(0, r.replies.get(0).getCode());
        assertNotNull(r.replies.get(0).getData());
        // By the time completion is recorded the dialog has been closed.
        assertFalse(hud.isShowing());
    }

    @Test
    public void serverErrorShowsItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A client for MissingApi built on the app's server; the unknown route answers 404, and
        // the toast must carry that code.
        Recorder<BaseResponse<Object>> r = run(RetrofitBuilder.build(app(), MissingApi.class).missing(), activity);
        Dialog hud = ShadowDialog.getLatestDialog();
        waitUntil(() -> r.done);
        assertTrue(r.replies.isEmpty());
        assertEquals("服务器异常(404)，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(hud.isShowing());
    }

    @Test
    public void unreachableServerShowsNetworkError() {
        String setting = System.getProperty("bririlia.server");
        // Port 1 on the loopback address has no listener here, so the request fails to connect and
        // onError runs exactly once.
        System.setProperty("bririlia.server", "http://127.0.0.1:1/");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Recorder<BaseResponse<Map<String, String>>> r =
                    run(RetrofitBuilder.build(app(), ApiService.class).getVerifiCodeV2(), activity);
            waitUntil(() -> r.done);
            assertEquals(1, r.errors.size());
            assertEquals("无法连接到服务器", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the address even when an assertion fails, so later tests reach the server
            // again.
            System.setProperty("bririlia.server", setting);
        }
    }

    @Test
    public void rejectedLoginBroadcastsTokenInvalidWithoutToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("userId", "no-such-user");
        // An unknown userId makes the server reject the call with 401; the map only widens the
        // reply type to BaseResponse<?> for the recorder.
        Recorder<BaseResponse<?>> r = run(app().apiService.getRoleList(params).map(x -> (BaseResponse<?>) x), activity);
        waitUntil(() -> r.done);
        assertEquals(1, r.errors.size());
        Intent sent = null;
        // Scans every broadcast the application sent and keeps the last one whose action matches.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if ("ACTION_TOKEN_INVALID".equals(intent.getAction())) sent = intent;
        }
        assertNotNull("ACTION_TOKEN_INVALID sent", sent);
        assertEquals(401, sent.getIntExtra("code", 0));
        // A 401 is reported only through the broadcast; no toast appears.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
