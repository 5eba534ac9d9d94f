/*
 * Lays out home screens and the lists they lead to at the configured screen size, with native
 * graphics. It asserts that chosen views are taller than 0 px or that list rows fit inside their
 * list. laidOut measures and lays out a root view at exactly the display size, and haveRoom fails
 * naming the first listed view that is 0 px high. The tests cover the classic home with its to-do
 * pop-up and map tab, the case-style home's menus, workbench and report history, and the contact
 * search. The Choreographer is paused for each test.
 */
package com.zenrira.bririlia.home;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.activity.SearchContactActivity;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.EventReportNew;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At a phone's size (robolectric.properties) the rows, menus and buttons of the home screens and of the lists they open have room: no view
 * takes all the height and leaves the rest at 0 px, a list row is as high as its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn
public class ScreenRoomTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
        HomeTestSupport.tabServices();
        ShadowChoreographer.setPaused(true); // the home's banner and rotation run without end: no frames while the clock runs on
        // With posted frames no longer moving the clock, a frame runs only when the test's own
        // waiting moves the clock past this 100 ms delay.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    @After
    public void stopServices() {
        HomeTestSupport.stopServices();
    }

    /** Lays the view out on the whole screen, as a frame does. */
    private static View laidOut(View root) {
        // EXACTLY specs force the root to the full display width and height. The layout pass then
        // fixes every child's height, which haveRoom reads.
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return root;
    }

    private static void haveRoom(View root, int... ids) {
        for (int id : ids) {
            // getResourceEntryName turns the id into its resource name so a failure says which
            // view has no height.
            assertTrue(root.getResources().getResourceEntryName(id) + " is 0 px high", root.findViewById(id).getHeight() > 0);
        }
    }

    @Test
    public void theClassicHomeKeepsItsRowsBelowTheToDoBadgeThePopUpShowsEveryCountAndTheMapTabAWholeTaskRow() {
        // Stored before start, so the classic home is set up with style 0.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 0);
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        ViewGroup badged = (ViewGroup) tabs.findViewById(R.id.tvUnfinishedBadge).getParent();
        // The wait ends when the badge's parent has exactly two children and the second is
        // visible.
        waitUntil("the to-do badge", () -> badged.getChildCount() == 2 && badged.getChildAt(1).getVisibility() == View.VISIBLE);
        haveRoom(laidOut(tabs.getWindow().getDecorView()), R.id.tvPatrolEntry, R.id.tvReportCount, R.id.tvTemporaryBox, R.id.tvMap);
        tabs.findViewById(R.id.tvUnfinishedBadge).performClick();
        // The latest pop-up's content is laid out on its own at full screen size.
        View popUp = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        RecyclerView counts = popUp.findViewById(R.id.rvHomeDb);
        // A RecyclerView creates child views only for rows that fit, so equal counts mean every
        // count row is on screen.
        assertEquals(counts.getAdapter().getItemCount(), counts.getChildCount());
        tabs.findViewById(R.id.tab_map).performClick();
        waitUntil("the map tab's tasks", () -> tabs.mapFragment != null && !tabs.mapFragment.collectTasks.isEmpty());
        RecyclerView tasks = laidOut(tabs.getWindow().getDecorView()).findViewById(R.id.recycler_list);
        // A first row whose bottom is within the list's height ends inside the list rather than
        // being cut off.
        assertTrue("a whole task row under the map", tasks.getChildCount() > 0 && tasks.getChildAt(0).getBottom() <= tasks.getHeight());
    }

    @Test
    public void theNewHomesMenusAndTheReportRowsHaveRoom() {
        // Three events are saved through the app's ApiService, each blocking until the server
        // answers, so the history has the three rows the test waits for.
        for (int i = 0; i < 3; i++) ((BaseApplication) RuntimeEnvironment.getApplication()).apiService.saveEventNew(reported()).blockingFirst();
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 1);
        // Kept as a controller so the home can be paused and stopped before the report history
        // starts.
        ActivityController<MainCaseTabA> home = Robolectric.buildActivity(MainCaseTabA.class, intent(MainCaseTabA.class, null)).setup();
        MainCaseTabA tabs = home.get();
        waitUntil("the home's menus", () -> tabs.homeFragment.menuItems.size() > 0);
        haveRoom(laidOut(tabs.getWindow().getDecorView()), R.id.homeQuickMenuRecycler);
        tabs.findViewById(R.id.nav_workbench).performClick();
        waitUntil("the workbench", () -> tabs.findViewById(R.id.collect_menu_layout) != null);
        View workbench = laidOut(tabs.getWindow().getDecorView());
        haveRoom(workbench, R.id.collect_menu_layout, R.id.report_menu_layout, R.id.patrol_menu_layout, R.id.menu_recycler, R.id.calendarView);
        workbench.findViewById(R.id.view_ads_go_report).performClick();
        home.pause().stop();
        EventReportHistoryListActivity history = start(next(tabs));
        // The decor view is laid out again on each poll, because rows become child views only
        // after a layout pass.
        waitUntil("the reported events' rows", () -> history.records.size() == 3 && laidOut(history.getWindow().getDecorView()).findViewById(R.id.event_name_text) != null);
        haveRoom(history.getWindow().getDecorView(), R.id.event_name_text, R.id.event_time_text);
        // Three children, with the third ending inside the list's height, means all three rows fit
        // on one screen.
        assertTrue("3 whole rows on one screen", history.recyclerView.getChildCount() == 3 && history.recyclerView.getChildAt(2).getBottom() <= history.recyclerView.getHeight());
    }

    /**
     * Builds an event with only a name, an address and opera 1 set before it is saved.
     */
    private static EventReportNew reported() {
        EventReportNew event = new EventReportNew();
        event.setEventName("井盖缺失");
        event.setEventAddress("城东街道北路3号");
        event.setOpera(1);
        return event;
    }

    @Test
    public void contactSearchDrawsEveryMatch() {
        ContactActivity book = start(intent(ContactActivity.class, null));
        book.searchView.performClick();
        SearchContactActivity search = start(next(book));
        // firstLoad turning false marks the contacts as loaded, so the typed text filters the full
        // list.
        waitUntil("the contacts", () -> !search.firstLoad);
        ((EditText) search.findViewById(R.id.search_input)).setText("网格");
        // The word 网格 matches 3 of the server's contacts.
        waitUntil("the matches", () -> search.contacts.size() == 3);
        RecyclerView matches = laidOut(search.getWindow().getDecorView()).findViewById(R.id.list);
        assertEquals(3, matches.getChildCount());
    }
}
