/*
 * Checks the map tab of MainTabActivity for role code "1". homeTabsAs sets the login flags that
 * the home tabs expect. One event with opera 1 and string coordinates is stored, and the map tab
 * is opened. The test waits until the fragment holds one event graphic and one list entry. It then
 * checks that the first type tag is "事件" and that the listed entry is the stored event.
 */
package com.zenrira.bririlia.maps;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.maps.MapTabTest.waitUntil;
import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static org.junit.Assert.assertEquals;

/** The home tabs' map tab of a professional grid worker (role 1): the events layer, its open events marked. */
@RunWith(RobolectricTestRunner.class)
public class MapTabEventsTest {

    @Before
    public void signIn() {
        // homeTabsAs sets the guide-mask and location-check flags, so the home tabs open without
        // those prompts.
        MapTabTest.homeTabsAs("wangge03", "1");
    }

    @Test
    public void professionalSeesTheOpenEventsOnTheMapTab() {
        JSONObject event = new JSONObject();
        event.put("eventName", "井盖缺失");
        event.put("opera", 1);
        event.put("fsLongitude", "113.1140");
        event.put("fsLatitude", "23.0335");
        server().store.add("events", event);
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        tabs.findViewById(R.id.tab_map).performClick();
        // MapTabTest's waitUntil idles the looper without moving the clock on. mapFragment stays
        // null until the tab is first shown, which is why it is checked first.
        waitUntil("the event marked", () -> tabs.mapFragment != null && tabs.mapFragment.eventGraphics.size() == 1
                && tabs.mapFragment.collectTasks.size() == 1);
        MapTabTdtFragment map = tabs.mapFragment;
        assertEquals("事件", ((TextView) map.typeTagLayout.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The event also appears in collectTasks, the list the map tab shows.
        assertEquals("井盖缺失", map.collectTasks.get(0).getString("eventName"));
    }
}
