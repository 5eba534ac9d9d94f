/*
 * Exercises the collection and patrol screens reached from a ToolsBoxActivity through
 * HomeMenuRouter menu labels. Setup resets the server, drops the shipped tasks, reports one house
 * through the collect endpoint, and starts the host. Each test navigates by label and follows the
 * started intent with TestSupport.start. They check the collection-type counts, the route to the
 * building list, the history row and its detail bundle, the patrol module list and its rows, the
 * audit-reason dialog, the tag module's report screen, a numeric audit status, overlapping
 * searches, and the history's type drop-down. patrolModules and patrolList share the path through
 * "我要巡查".
 */
package com.zenrira.bririlia.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.BuildingListActivity;
import com.zenrira.bririlia.activity.CollectHistoryListActivity;
import com.zenrira.bririlia.activity.CollectionAndPatrolListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.HomeMenuRouter;
import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我要采集" / "采集记录" / "我要巡查": a collected house is counted, the buildings have their list, comes back in the history and is listed for patrol. */
@RunWith(RobolectricTestRunner.class)
public class CollectAndPatrolTest {

    private static BackendServer server;
    /**
     * Activity that every navigation starts from; a new one is started in setup for each test.
     */
    private ToolsBoxActivity host;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aCollectedHouse() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // Keeps other tasks out, so the counts of one house and one row hold.
        com.zenrira.bririlia.TestSupport.dropShippedTasks();   // the one house collected is this one
        // the house as the basic info form reports it
        TasksTestSupport.post("sys/collect/report", "{\"resCode\":\"house_base\",\"data\":{\"address\":\"幸福小区3幢101\",\"tag\":\"02\"}}",
                app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token"));
        host = start(ToolsBoxActivity.class, null);
    }

    @Test
    public void collectedHouseIsCountedAndInTheHistory() {
        new HomeMenuRouter(host).navigate("我要采集");
        SingleFragmentActivity collect = TestSupport.start(shadowOf(host).getNextStartedActivity());
        CollectionAndPatrolFragment types = (CollectionAndPatrolFragment) collect.currentFragment;
        // Both the data list and the bound views must have four entries, so child 3 exists for the
        // click below.
        waitUntil("the collection types", () -> types.collectionList.size() == 4 && types.collectionRecyclerView.getChildCount() == 4);
        assertEquals("房屋", types.collectionList.get(0).getName());
        // The count of 1 is the house reported in setup.
        assertEquals(1, types.collectionList.get(0).getCount());
        // 建筑物 opens the building list
        types.collectionRecyclerView.getChildAt(3).performClick();
        Intent toBuildings = shadowOf(collect).getNextStartedActivity();
        // The building type opens BuildingListActivity and passes resCode "building" inside the
        // "bundle" extra.
        assertEquals(BuildingListActivity.class.getName(), toBuildings.getComponent().getClassName());
        assertEquals("building", toBuildings.getBundleExtra("bundle").getString("resCode"));

        new HomeMenuRouter(host).navigate("采集记录");
        CollectHistoryListActivity history = TestSupport.start(shadowOf(host).getNextStartedActivity());
        // History rows load asynchronously; the single reported house gives one row.
        waitUntil("the history row", () -> history.recyclerView.getChildCount() == 1);
        // The row's text view is found by raw resource id; it holds the address reported in setup.
        assertEquals("幸福小区3幢101", ((TextView) history.recyclerView.getChildAt(0).findViewById(2131297836)).getText().toString());
        history.recyclerView.getChildAt(0).performClick();
        Intent toDetail = shadowOf(history).getNextStartedActivity();
        assertEquals(MultiViewpagerActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail is opened with the record's resCode as "path" and from 6. The patrol route
        // below passes 9, so the two routes can be told apart.
        Bundle detail = toDetail.getBundleExtra("bundle");
        assertEquals("house_base", detail.getString("path"));
        assertEquals(6, detail.getInt("from"));
    }

    @Test
    public void collectedHouseIsListedForPatrol() {
        CollectionAndPatrolFragment modules = patrolModules();
        // Child 0 is the first module; the list title asserted below is "出租房屋".
        modules.collectionRecyclerView.getChildAt(0).performClick();

        CollectionAndPatrolListActivity list = TestSupport.start(shadowOf(modules.getActivity()).getNextStartedActivity());
        assertEquals("出租房屋", list.titleText.getText().toString());
        waitUntil("the house row", () -> list.recyclerView.getChildCount() == 1);
        assertEquals("幸福小区3幢101", ((TextView) list.recyclerView.getChildAt(0).findViewById(2131297836)).getText().toString());
        list.recyclerView.getChildAt(0).performClick();
        Bundle toPatrol = shadowOf(list).getNextStartedActivity().getBundleExtra("bundle");
        // From the patrol list, a row opens its target with from 9 and PAGE 1.
        assertEquals(9, toPatrol.getInt("from"));
        assertEquals(1, toPatrol.getInt("PAGE"));
    }

    /** A rejected audit's reason opens as a dialog of the list's own window (a dialog without one the system refuses). */
    @Test
    public void theAuditReasonOpensAsADialogOfTheList() {
        CollectionAndPatrolFragment modules = patrolModules();
        modules.collectionRecyclerView.getChildAt(0).performClick();
        CollectionAndPatrolListActivity list = TestSupport.start(shadowOf(modules.getActivity()).getNextStartedActivity());
        waitUntil("the house row", () -> list.recyclerView.getChildCount() == 1);
        // Calls the row's listener directly with status "0" and a reason, instead of tapping the
        // badge.
        list.adapter.auditClickListener.onPair("0", "照片不清晰"); // what a tap on the row's rejected badge calls
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        // A non-null window token means the dialog was given the list activity's window.
        assertNotNull(reason.getWindow().getAttributes().token);
    }

    @Test
    public void theTagModuleOpensItsReport() {
        CollectionAndPatrolFragment modules = patrolModules();
        // Child 2 is the third module, the one that comes from the 0306_tag.
        assertEquals("公共设施", ((TextView) modules.collectionRecyclerView.getChildAt(2).findViewById(R.id.nameView)).getText().toString());
        modules.collectionRecyclerView.getChildAt(2).performClick();
        ReportEventActivity report = TestSupport.start(shadowOf(modules.getActivity()).getNextStartedActivity());
        // The report screen opens in pageMode 4100, filtered to the "0306_tag" type.
        assertEquals(4100, report.pageMode);
        assertEquals("0306_tag", report.typeFilter);
    }

    /** A row whose audit status comes as a JSON number (read as 2.0) is listed with that status. */
    @Test
    public void aNumericAuditStatusIsRead() {
        // A second house whose flowTubeAuditStatus is stored as a plain JSON number. It is listed
        // after the setup house, so it is checked at index 1.
        server.store.add("collect", JSON.parseObject("{\"resCode\":\"house_base\",\"data\":{\"address\":\"幸福小区3幢102\",\"tag\":\"02\",\"flowTubeAuditStatus\":2}}"));
        CollectionAndPatrolListActivity list = patrolList();
        waitUntil("the two rows", () -> list.beans.size() == 2);
        assertEquals(Integer.valueOf(2), list.beans.get(1).getFlowTubeAuditStatus());
    }

    /** Typing fast starts overlapping first-page loads: each replaces the rows, none appends to them. */
    @Test
    public void overlappingFirstPagesDoNotDuplicateRows() {
        // Adds twenty more houses, 21 in all. The first page of 20 is full, and a doubled page
        // would show as 40.
        for (int i = 2; i <= 21; i++) {
            server.store.add("collect", JSON.parseObject("{\"resCode\":\"house_base\",\"data\":{\"address\":\"幸福小区3幢" + i + "\",\"tag\":\"02\"}}"));
        }
        CollectionAndPatrolListActivity list = patrolList();
        waitUntil("the first page", () -> list.beans.size() == 20);
        // Two texts set back to back start two first-page loads before either returns. Both texts
        // match every address.
        list.searchInput.setText("幸");
        list.searchInput.setText("幸福");
        // Settling lets both loads finish. Twenty rows, not forty, shows the second load replaced
        // the rows instead of appending.
        TestSupport.settle();
        assertEquals(20, list.beans.size());
    }

    /** The history's third type asks for companies and sets its list up for companies. */
    @Test
    public void theHistorysThirdTypeListsCompanies() {
        new HomeMenuRouter(host).navigate("采集记录");
        CollectHistoryListActivity history = TestSupport.start(shadowOf(host).getNextStartedActivity());
        // The drop-down leaves out the type already chosen, so its position 1 is the third type,
        // index 2.
        history.typeSpinner.getListView().performItemClick(null, 1, 0);   // the drop-down leaves the chosen first type out
        assertEquals(2, history.typeSpinner.getSelectedIndex());
        // The adapter's type follows the choice, so the list asks for company records.
        assertEquals("company_base", history.adapter.type);
    }

    private CollectionAndPatrolListActivity patrolList() {
        CollectionAndPatrolFragment modules = patrolModules();
        modules.collectionRecyclerView.getChildAt(0).performClick();
        return TestSupport.start(shadowOf(modules.getActivity()).getNextStartedActivity());
    }

    /** The home's 我要巡查: its modules (出租房屋, 沿街商铺 and the 0306_tag's 公共设施), listed. */
    private CollectionAndPatrolFragment patrolModules() {
        // Reaches the patrol screen the same way a user does, through the menu label.
        new HomeMenuRouter(host).navigate("我要巡查");
        SingleFragmentActivity patrol = TestSupport.start(shadowOf(host).getNextStartedActivity());
        CollectionAndPatrolFragment modules = (CollectionAndPatrolFragment) patrol.currentFragment;
        // Waits until all three modules are bound, so callers can click children by index.
        waitUntil("the patrol modules", () -> modules.collectionRecyclerView.getChildCount() == 3);
        return modules;
    }
}
