/*
 * Covers the city report's item-type picker, which opens page 2049 of the single-fragment screen,
 * and the walk through its item levels. Before each test the store is reset and the user signed
 * in, then the city flag is set on the user and the user is saved back under "userRes". Each test
 * starts the report screen with PAGE 2050 and taps classTypeText. It starts the recorded intent as
 * a SingleFragmentActivity and drives its SolveRoManagementAllMatterFragment. The row helper turns
 * a shown name into a list index once that row has arrived.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;

import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.SearchInventoryActivity;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementAllMatterFragment;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;
import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages of the single-fragment screen opened by their callers (pages 0/1, 784 and 8193 are opened
 * in CollectAndPatrolTest, PatrolRecordTest and AssistTaskClaimTest): the city report's item type
 * opens page 2049, the city item list.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleFragmentPagesTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedInForCityManagement() {
        server.reset();
        User user = TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // setCityFlag changes only the returned object; the put below writes the flagged user back
        // into ConfigStore under "userRes".
        user.setCityFlag(true);
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("userRes", user);
    }

    @Test
    public void cityReportItemTypeOpensTheCityItemList() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "");
        bundle.putString("OTHER_ID", "1010");
        bundle.putInt("type", 1);
        bundle.putInt("PAGE", 2050);
        SolveRoManagementReportEventActivity report = start(SolveRoManagementReportEventActivity.class, bundle);
        report.classTypeText.performClick();
        Intent toList = shadowOf(report).getNextStartedActivity();
        SingleFragmentActivity page = TestSupport.start(toList);
        assertEquals("数字城管事项清单", page.titleText.getText().toString());
        assertTrue(page.currentFragment instanceof SolveRoManagementAllMatterFragment);
        // Waits for a request whose text contains GetClassData, so the page has asked for its item
        // classes before the search is tapped.
        waitUntil("the item classes asked for", () -> server.requests.stream().anyMatch(r -> r.contains("GetClassData")));
        ((SolveRoManagementAllMatterFragment) page.currentFragment).searchEdit.performClick();
        // The search tap is checked only by the class of the activity it starts, compared by name.
        assertEquals(SearchInventoryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The list fills asynchronously and is replaced at each level, so every lookup first waits for
     * the named row and then returns its index. When several rows share a name, the first one is
     * returned.
     */
    static int row(SolveRoManagementAllMatterFragment matters, String name) {
        waitUntil(name, () -> matters.myArrayList.stream().anyMatch(m -> name.equals(m.get("name"))));
        // indexOf finds the map found by the stream; the stream is run again because the wait only
        // reports that such a row exists.
        return matters.myArrayList.indexOf(matters.myArrayList.stream().filter(m -> name.equals(m.get("name"))).findFirst().get());
    }

    /** A small type tapped again before its items have come still leads to an item, not to the small type. */
    @Test
    public void aSmallTypeTappedTwiceStillLeadsToItsItems() {
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", 2050);
        SolveRoManagementReportEventActivity report = start(SolveRoManagementReportEventActivity.class, bundle);
        report.classTypeText.performClick();
        SingleFragmentActivity page = TestSupport.start(shadowOf(report).getNextStartedActivity());
        SolveRoManagementAllMatterFragment matters = (SolveRoManagementAllMatterFragment) page.currentFragment;
        // Taps go level by level: the big type "市容环境", then "环卫设施". Each tap replaces the rows,
        // which is why row waits anew each time.
        matters.adapter.itemClickListener.onItemClick(row(matters, "市容环境"));
        matters.adapter.itemClickListener.onItemClick(row(matters, "环卫设施"));
        int smallType = row(matters, "垃圾箱");
        matters.adapter.itemClickListener.onItemClick(smallType);
        // The same small type is tapped twice before its items arrive; if the second tap returned
        // the small type as the choice, the page would already be finishing.
        matters.adapter.itemClickListener.onItemClick(smallType);
        assertFalse(page.isFinishing());
        matters.adapter.itemClickListener.onItemClick(row(matters, "垃圾箱破损"));
        // The chosen item comes back as the Serializable "data" extra of the page's result intent.
        EventTypeHolder chosen = (EventTypeHolder) shadowOf(page).getResultIntent().getSerializableExtra("data");
        assertEquals("垃圾箱破损", chosen.getItemName());
    }
}
