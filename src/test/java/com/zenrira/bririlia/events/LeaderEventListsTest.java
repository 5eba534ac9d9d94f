/*
 * Exercises the leader's H5 pages under Robolectric. Before each test one event is saved through
 * ApiService. portrait() opens GridPortraitActivity, chooses an area with saveArea and waits for
 * its webFragment. Tests call the fragment's onWebViewClicked as the page script would, follow the
 * started intent to LeaderEventListActivity or TodayEventListActivity, and wait for rows to load.
 * Other tests cover the leader list's reset, a search typed while requests are held on a
 * TestScheduler, and which login string the fragment hands its page depending on the loaded URL.
 */
package com.zenrira.bririlia.events;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrira.bririlia.activity.GridPortraitActivity;
import com.zenrira.bririlia.activity.LeaderEventListActivity;
import com.zenrira.bririlia.activity.TodayEventListActivity;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.EventReportNew;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.settle;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leader's H5 pages (WebFragment's JS bridge) open the reported events: the grid's event record, today's events. */
@RunWith(RobolectricTestRunner.class)
public class LeaderEventListsTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
        EventReportNew report = new EventReportNew();
        report.setOpera(1);
        report.setEventName("占道经营");
        report.setEventAddress("城东街道南街");
        report.setEventDesc("南街占道经营");
        ApiService api = ((BaseApplication) RuntimeEnvironment.getApplication()).apiService;
        // The event is saved synchronously, so it exists before any list screen is opened.
        api.saveEventNew(report).blockingFirst();
    }

    /** The grid portrait page (as the leader's work platform opens it) showing a grid's H5 view once its area is chosen. */
    static GridPortraitActivity portrait() {
        GridPortraitActivity portrait = start(intent(GridPortraitActivity.class, null));
        // Area code 330102001, its name and the level 6 are saved; the wait lasts until the
        // resulting webFragment is attached.
        portrait.saveArea("330102001", "城东街道", 6);
        waitUntil("portrait page", () -> portrait.webFragment != null && portrait.webFragment.isAdded());
        return portrait;
    }

    @Test
    public void gridEventRecordListsTheReportedEvent() {
        GridPortraitActivity portrait = portrait();
        // The JS bridge call is made directly with the page name, the action name and empty JSON
        // parameters.
        portrait.webFragment.onWebViewClicked("gridPortrait", "event_record", "{}");
        Intent opened = next(portrait);
        assertEquals(LeaderEventListActivity.class.getName(), opened.getComponent().getClassName());
        LeaderEventListActivity list = start(opened);
        // The list is expected to settle at the single event saved in signIn.
        waitUntil("leader event row", () -> list.events.size() == 1);
        assertEquals("占道经营", list.events.get(0).getEventName());
    }

    /** 重置 clears both times and reloads: the three reloads it starts together leave page one once. */
    @Test
    public void resetShowsTheFirstPageOnce() {
        // Twenty events are added straight into the store. With the one saved in signIn that makes
        // 21, and the first page shows 20 of them.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("opera", 1);
            event.put("eventName", "占道经营" + i);
            server().store.add("events", event);
        }
        GridPortraitActivity portrait = portrait();
        portrait.webFragment.onWebViewClicked("gridPortrait", "event_record", "{}");
        LeaderEventListActivity list = start(next(portrait));
        waitUntil("the first page", () -> list.events.size() == 20);
        // settle runs the pending work of the reset. If each of the three reloads appended its
        // page, the count would pass 20, for example 40 after two appends, so exactly 20 means
        // page one was shown once.
        list.resetView.performClick();
        settle();
        assertEquals(20, list.events.size());
    }

    /** A search typed on the high-frequency list before its event types have arrived loads the list all the same. */
    @Test
    public void aSearchBeforeTheEventTypesArriveLoads() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // Every io-scheduled request is routed to the TestScheduler, so none runs until
        // triggerActions. The search text is typed while the event types are still pending.
        TestScheduler io = new TestScheduler(); // holds the requests until the search is typed
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        LeaderEventListActivity list;
        try {
            list = Robolectric.buildActivity(LeaderEventListActivity.class,
                    intent(LeaderEventListActivity.class, bundle)).setup().get();
            list.searchView.setText("占道");
        } finally {
            // Restored in finally so that later code gets the normal io scheduler even if building
            // the activity throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Releasing the held requests must yield both the event types, with bigSmallTypes holding
        // more than one entry, and the one event matching the search.
        io.triggerActions();
        waitUntil("the types and the list", () -> list.bigSmallTypes.size() > 1 && list.events.size() == 1);
    }

    /** The page's script gets the login (user id and token) only while a page of the app's own server is loaded. */
    @Test
    public void theLoginGoesOnlyToTheAppsOwnPages() {
        GridPortraitActivity portrait = portrait();
        WebView view = portrait.webFragment.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        // On a page at Urls.gridPortrait the login string ends with "#" and the stored token.
        // After a page start on another host it is the empty string.
        client.onPageStarted(view, Urls.gridPortrait, null);
        assertTrue(portrait.webFragment.passInfo2WebView().endsWith("#" + ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getString("token")));
        client.onPageStarted(view, "https://www.example.com/news.html", null); // a link followed off the app's server
        assertEquals("", portrait.webFragment.passInfo2WebView());
    }

    @Test
    public void todayOverviewListsTodaysEvent() {
        GridPortraitActivity portrait = portrait();
        portrait.webFragment.onWebViewClicked("todayTheOverview", "todayEvent", "{}");
        Intent opened = next(portrait);
        assertEquals(TodayEventListActivity.class.getName(), opened.getComponent().getClassName());
        TodayEventListActivity list = start(opened);
        // Today's list loads asynchronously; its single row must carry the address saved in
        // signIn.
        waitUntil("today's event row", () -> list.eventList.size() == 1);
        assertEquals("城东街道南街", list.eventList.get(0).getEventAddress());
    }
}
