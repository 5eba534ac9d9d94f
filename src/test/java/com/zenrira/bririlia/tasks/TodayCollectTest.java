/*
 * Checks the leader's today-collect list. @Before resets the server, signs in with role "7", drops
 * the shipped tasks and posts one house report through sys/collect/report. The test opens
 * TodayCollectListActivity with areaCode "330102" in its "bundle" extra. It expects that house in
 * the fragment at index 2 and nothing in the one at index 0. Clicking the row must start a screen
 * whose bundle carries "from" 6 and the stored record's id.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.widget.TextView;

import com.zenrira.bririlia.activity.TodayCollectListActivity;
import com.zenrira.bririlia.fragment.TodayCollectListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The leader's "今日采集" (overview page, 采集统计): today's collected house is in the house tab and opens read-only. */
@RunWith(RobolectricTestRunner.class)
public class TodayCollectTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aHouseCollectedToday() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "7");
        com.zenrira.bririlia.TestSupport.dropShippedTasks();   // the one house collected is this one
        TasksTestSupport.post("sys/collect/report", "{\"resCode\":\"house_base\",\"data\":{\"address\":\"幸福小区3幢101\",\"tag\":\"02\"}}",
                app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token"));
    }

    @Test
    public void todaysHouseIsListedAndOpens() {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", "330102");
        TodayCollectListActivity today = start(TodayCollectListActivity.class, bundle);
        // Index 2 is the house tab; index 0 is checked below and is expected to be empty.
        TodayCollectListFragment houses = (TodayCollectListFragment) today.fragments.get(2);
        // recyclerView is checked for null as well, because it may not be set yet when the wait
        // begins.
        waitUntil("the house row", () -> houses.recyclerView != null && houses.recyclerView.getChildCount() == 1);
        assertEquals("幸福小区3幢101", ((TextView) houses.recyclerView.getChildAt(0).findViewById(2131297836)).getText().toString());
        assertEquals(0, ((TodayCollectListFragment) today.fragments.get(0)).dataList.size());

        houses.recyclerView.getChildAt(0).performClick();
        Bundle toHouse = shadowOf(today).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(6, toHouse.getInt("from"));
        // The id must be the one the server gave the only entry in "collect", the house posted in
        // @Before.
        assertEquals(server.store.list("collect").get(0).getString("id"), toHouse.getString("id"));
    }
}
