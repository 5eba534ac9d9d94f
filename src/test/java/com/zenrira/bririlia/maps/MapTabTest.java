package com.zenrira.bririlia.maps;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSONObject;
import com.calsario.map.tianditu.TianDiTuLayerType;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;

import java.util.function.BooleanSupplier;

import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs' map tab: the worker's open place tasks listed and marked on the map, then searched by name; its base map tabs. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    @Before
    public void signIn() {
        homeTabsAs("wangge01", "2");
    }

    /** Signed in under the role, with the state the home tabs find after a login. */
    static void homeTabsAs(String loginName, String roleCode) {
        MapsTestSupport.signIn(loginName, roleCode);
        TestSupport.system();
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", true);   // as a login leaves it
        prefs.put("IS_SHOW_GUIDE_MASK", true);                   // the home guide seen before
    }

    /**
     * Waits for the replies without moving the clock on: the home tab behind keeps its banner and
     * news tickers running, which a running clock would keep busy.
     */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            HouseAddTest.pause(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    static void addTask(String ticketType, String place, String x, String y) {
        JSONObject task = new JSONObject();
        task.put("ticketType", ticketType);
        task.put("taskObj", place);
        task.put("taskObjX", x);
        task.put("taskObjY", y);
        server().store.add("tasks", task);
    }

    @Test
    public void placeTasksAreListedMarkedAndSearched() {
        TestSupport.dropShippedTasks();   // the user's tasks are these two, not the shipped ones
        addTask("0", "祖庙路21号", "113.1136", "23.0340");
        addTask("1", "福贤路3号", "113.1128", "23.0317");
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        tabs.findViewById(R.id.tab_map).performClick();
        waitUntil("tasks listed and marked", () -> tabs.mapFragment != null && tabs.mapFragment.collectTasks.size() == 2
                && tabs.mapFragment.graphicsOverlay.getGraphics().size() == 2);
        MapTabTdtFragment map = tabs.mapFragment;

        map.searchEdit.setText("福贤");
        map.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the found task", () -> map.collectTasks.size() == 1);
        assertEquals("福贤路3号", map.collectTasks.get(0).getString("taskObj"));
    }

    @Test
    public void theShippedTasksAreMarked() {
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        tabs.findViewById(R.id.tab_map).performClick();
        // the user's collect and special patrol tasks (tasks.json), at their places in the user's grid
        waitUntil("the shipped tasks marked", () -> tabs.mapFragment != null && tabs.mapFragment.graphicsOverlay.getGraphics().size() == 2);
    }

    @Test
    public void theBaseMapTabsSwitchTheMapAndMarkTheChosenOne() {
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        tabs.findViewById(R.id.tab_map).performClick();
        waitUntil("the map tab", () -> tabs.mapFragment != null && tabs.mapFragment.mapController != null);
        MapTabTdtFragment map = tabs.mapFragment;
        map.patrolTab.performClick();   // 巡查
        assertEquals(TianDiTuLayerType.IMAGE, map.mapController.baseLayerType);
        assertEquals(View.VISIBLE, map.patrolTab.getChildAt(1).getVisibility());
        assertEquals(View.GONE, map.collectTab.getChildAt(1).getVisibility());
        map.collectTab.performClick();  // 采集
        assertEquals(TianDiTuLayerType.VECTOR, map.mapController.baseLayerType);
        assertEquals(View.GONE, map.patrolTab.getChildAt(1).getVisibility());
    }
}
