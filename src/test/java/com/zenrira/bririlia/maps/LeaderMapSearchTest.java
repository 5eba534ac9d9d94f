/*
 * Checks the search on the map tab of LeaderTabActivity. The @Before step signs in with role code
 * "7" and binds the MQTT service that the tab screens bind. The first test adds one house_base
 * record to the "collect" store. An empty keyword must give a toast and no results, while "祖庙"
 * must find that house and show the result container. A second test signs in again with role code
 * "2", and then the search finds nothing. A third test searches the backend's shipped data and
 * checks the tag, hidden address, name and type shown for the results.
 */
package com.zenrira.bririlia.maps;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.LeaderTabActivity;
import com.zenrira.bririlia.fragment.LeaderMapTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The leader's map tab: a search needs a keyword; with one it finds the collected places. */
@RunWith(RobolectricTestRunner.class)
public class LeaderMapSearchTest {

    @Before
    public void signIn() {
        // Role code "7" applies to all three tests unless a test signs in again.
        MapsTestSupport.signIn("wangge01", "7");
        // Without a bound service binder, the tab screens' bind call would have nothing to connect
        // to.
        MapsTestSupport.bindMqttService();
    }

    @Test
    public void emptyKeywordIsRefusedAndKeywordFindsHouse() {
        // LinkedHashMap keeps the fields in insertion order in the stored record.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", "祖庙路21号");
        data.put("address", "广东省佛山市禅城区祖庙路21号");
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("resCode", "house_base");
        house.put("data", data);
        server().store.add("collect", house);

        LeaderTabActivity tabs = start(intent(LeaderTabActivity.class, null));
        tabs.mapTab.performClick();
        LeaderMapTabFragment map = tabs.mapTabFragment;
        // Three spinner types mark the map tab as loaded and ready to search.
        waitUntil("resource types", () -> map.spinnerItems.size() == 3);

        map.searchInput.setText("");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty keyword is refused with this toast.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        waitUntil("idle", () -> true);
        // The refused search leaves searchBeans empty.
        assertTrue(map.searchBeans.isEmpty());

        map.searchInput.setText("祖庙");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the one added record matches "祖庙".
        waitUntil("search results", () -> map.searchBeans.size() == 1);
        assertEquals("祖庙路21号", map.searchBeans.get(0).getData().getString("name"));
        // Results make the result container visible.
        assertEquals(View.VISIBLE, map.resultContainer.getVisibility());
    }

    /** Settings let any user take the leader's home style; a grid worker's map tab has no search types. */
    @Test
    public void aGridWorkersSearchOnTheLeaderTabsFindsNothing() {
        // This second sign-in replaces the role-code-"7" login made in @Before.
        MapsTestSupport.signIn("wangge01", "2");
        LeaderTabActivity tabs = start(intent(LeaderTabActivity.class, null));
        tabs.mapTab.performClick();
        LeaderMapTabFragment map = tabs.mapTabFragment;
        // Here the wait is only for the input view, since this role's tab is not expected to fill
        // three spinner types.
        waitUntil("the map tab", () -> map.searchInput != null);

        map.searchInput.setText("祖庙");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("idle", () -> true);
        // The search under role code "2" returns no results.
        assertTrue(map.searchBeans.isEmpty());
    }

    @Test
    public void theShippedHousesComeBackAsHouses() {
        LeaderTabActivity tabs = start(intent(LeaderTabActivity.class, null));
        tabs.mapTab.performClick();
        LeaderMapTabFragment map = tabs.mapTabFragment;
        // The search below matches records the backend ships with, not any added here.
        waitUntil("resource types", () -> map.spinnerItems.size() == 3);   // 房屋 first

        map.searchInput.setText("东风");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly two shipped records match "东风". The wait covers both the data and the drawn
        // rows, because the loop reads child views.
        waitUntil("search results", () -> map.searchBeans.size() == 2 && map.recyclerView.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = map.recyclerView.getChildAt(i);
            assertEquals("房屋", ((TextView) row.findViewById(R.id.item_leader_map_seach_tag)).getText().toString());
            // Each row carries the 房屋 tag and hides its address view.
            assertEquals(View.GONE, row.findViewById(R.id.item_leader_map_seach_address).getVisibility());
        }
        // Tapping the first row fills the name and type texts, which are checked against the first
        // match.
        map.recyclerView.getChildAt(0).performClick();
        assertEquals("东风小区2幢301", map.nameText.getText().toString());
        assertEquals("房屋", map.typeText.getText().toString());
    }
}
