/*
 * Checks a company's patrol-record tab in MultiViewpagerActivity, opened with from 1793. Setup
 * submits three patrol forms: a clean one and one with a hazard for company C1, and one with a
 * hazard for C2. The test expects only C1's two records. It then picks the hazard filter and
 * expects the single record whose isStandard is false.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.fragment.EnterprisePatrolRecordFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** A company's "巡查记录" tab (the leader map's key company, from 1793): its own submitted patrols, narrowed by hazard state. */
@RunWith(RobolectricTestRunner.class)
public class EnterprisePatrolRecordTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void patrolsOfTwoCompanies() {
        server.reset();
        // Signs in with role "7" for this route.
        TasksTestSupport.signIn("wangge01", "Wg@123456", "7");
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        String form = "{\"id\":\"F1\",\"name\":\"企业巡查\",\"opera\":1,\"inspecteObjResCode\":\"company_base\",";
        // a hazard: a question answered with a wrong option
        String hazard = "\"ansInfo\":[{\"smallList\":[{\"items\":[{\"elements\":[{\"selectionItems\":[{\"checked\":true,\"correct\":false}]}]}]}]}],";
        TasksTestSupport.post("sys/formAns/submit", form + "\"ansInfo\":[],\"inspecteObjId\":\"C1\"}", token);
        TasksTestSupport.post("sys/formAns/submit", form + hazard + "\"inspecteObjId\":\"C1\"}", token);
        // C2's record must be left out of C1's tab.
        TasksTestSupport.post("sys/formAns/submit", form + hazard + "\"inspecteObjId\":\"C2\"}", token);
    }

    @Test
    public void theCompanysPatrolsAreListedAndFiltered() {
        // the bundle LeaderMapTabFragment sends for a key company
        Bundle b = new Bundle();
        b.putString("id", "C1");
        b.putString("path", "company_base");
        b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        b.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
        b.putInt("from", 1793);
        b.putBoolean("IS_JUMP_PATROL", false);
        MultiViewpagerActivity screen = start(MultiViewpagerActivity.class, b);
        // Index 1 is the patrol-record tab.
        EnterprisePatrolRecordFragment records = (EnterprisePatrolRecordFragment) screen.fragments.get(1);
        // Both the records and the bound rows are counted, so child 0 exists for the check below.
        waitUntil("the company's two patrols", () -> records.records.size() == 2 && records.recyclerView.getChildCount() == 2);
        assertEquals("巡查人：张网格", ((TextView) records.recyclerView.getChildAt(0)
                .findViewById(R.id.enterprise_patrol_record_inspector)).getText().toString());

        // the drop-down leaves the chosen "全部" out, so its first entry is "有隐患"
        records.hazardSpinner.getListView().performItemClick(null, 0, 0);
        // firstLoad false shows the filtered reload has happened; one record is C1's hazard form.
        waitUntil("the one with hazards", () -> !records.firstLoad && records.records.size() == 1
                && records.recyclerView.getChildCount() == 1);
        // The filtered record is the one that is not standard, that is, the one with the hazard.
        assertEquals(false, records.records.get(0).isIsStandard());
    }
}
