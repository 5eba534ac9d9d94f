/*
 * Walks from the home menu to the house-information list. ToolsBoxActivity serves only as the host
 * for HomeMenuRouter.navigate("我要采集"). The screen started from there is a SingleFragmentActivity
 * whose current fragment is a CollectionAndPatrolFragment. Clicking its houseInfoView starts a
 * MultiViewpagerActivity. The test pulls that screen's first list to refresh, then expects the one
 * house posted in @Before.
 */
package com.zenrira.bririlia.tasks;

import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.HomeMenuRouter;
import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "我要采集" > house information: the collected houses are listed with their address. */
@RunWith(RobolectricTestRunner.class)
public class TubeRateListTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aCollectedHouse() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // Dropping the shipped tasks first makes the posted house the only collected one, so the
        // list below has exactly one row.
        com.zenrira.bririlia.TestSupport.dropShippedTasks();   // the one house collected is this one
        TasksTestSupport.post("sys/collect/report", "{\"resCode\":\"house_base\",\"data\":{\"address\":\"幸福小区3幢101\",\"tag\":\"02\"}}",
                app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token"));
    }

    @Test
    public void collectedHouseIsListed() {
        ToolsBoxActivity host = start(ToolsBoxActivity.class, null);
        new HomeMenuRouter(host).navigate("我要采集");
        SingleFragmentActivity collect = TestSupport.start(shadowOf(host).getNextStartedActivity());
        // The cast assumes that "我要采集" opens this fragment type; any other type throws
        // ClassCastException.
        CollectionAndPatrolFragment page = (CollectionAndPatrolFragment) collect.currentFragment;
        page.houseInfoView.performClick();

        MultiViewpagerActivity houses = TestSupport.start(shadowOf(collect).getNextStartedActivity());
        TubeAndWholeRateListFragment bound = houses.firstRateListFragment;
        // the list loads when pulled (its first search carries the same filter it starts with)
        bound.refreshLayout.beginRefreshing();
        // beginRefreshing in BGARefreshLayout calls the delegate only when neither refreshing nor
        // loading more is in progress. That call is what makes this row load.
        waitUntil("the house row", () -> bound.recyclerView.getChildCount() == 1);
        assertEquals("幸福小区3幢101", ((TextView) bound.recyclerView.getChildAt(0).findViewById(R.id.fill_text)).getText().toString());
    }
}
