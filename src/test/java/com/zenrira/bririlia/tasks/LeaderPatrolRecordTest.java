/*
 * Checks the leader's patrol record list, which reads form answers posted through
 * sys/formAns/submit under the signed-in session. Setup posts the same form twice, once with opera
 * 1 and once with opera 0. The first test expects only one row, and expects that tapping it opens
 * the check result screen. The second test posts three patrols that differ in item and in
 * correctness. It expects the list, filtered by no danger, seven days, department and item, to
 * show only the patrol that answered correctly for that item.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.LeaderPatrolRecordActivity;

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

/** The leader's "综合巡查记录": submitted patrols are listed (a kept draft is not) and open as their check result. */
@RunWith(RobolectricTestRunner.class)
public class LeaderPatrolRecordTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aPatrolAndADraft() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "7");
        // The token saved by sign-in is read back so the posts below go out under the same
        // session.
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // The JSON is left open after opera so the two posts can append 1} or 0}. The two
        // submissions then differ only in that flag.
        String form = "{\"id\":\"F1\",\"name\":\"沿街商铺巡查\",\"isStandard\":\"1\",\"inspecteObjId\":\"C1\",\"inspecteObjResCode\":\"company_base\","
                + "\"inspecteObjAddress\":\"东门路8号\",\"itemCount\":1,\"hiddenDangerCount\":0,\"ansInfo\":[],\"opera\":";
        TasksTestSupport.post("sys/formAns/submit", form + "1}", token);
        TasksTestSupport.post("sys/formAns/submit", form + "0}", token);
    }

    @Test
    public void submittedPatrolIsListedAndOpens() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);   // 无隐患
        bundle.putString("areaCode", "330102");
        LeaderPatrolRecordActivity records = start(LeaderPatrolRecordActivity.class, bundle);
        // Exactly one row shows the opera 0 submission is left out, though it was posted with the
        // same form.
        waitUntil("the patrol row", () -> records.recyclerView.getChildCount() == 1);

        records.recyclerView.getChildAt(0).performClick();
        // The row's click starts the result screen only after an asynchronous step. The test
        // therefore peeks, which leaves the intent queued, until one appears, and then takes it.
        waitUntil("the check result", () -> shadowOf(records).peekNextStartedActivity() != null);
        FormCheckListNewActivity result = TestSupport.start(shadowOf(records).getNextStartedActivity());
        // The checker line is looked up by its layout id rather than through a field.
        assertEquals("检查人：张网格", ((TextView) result.findViewById(R.id.tv_check_person)).getText().toString());
    }

    @Test
    public void theDepartmentPanelsItemListsItsPatrolsWithoutDanger() {
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // the item's question answered right, wrong, and another item's
        String[][] patrols = {{"东门路1号", "I1", "true"}, {"东门路2号", "I1", "false"}, {"东门路3号", "I2", "true"}};
        for (String[] p : patrols) {
            // The address goes into the name, so the listed name shows which patrol passed the
            // filter.
            TasksTestSupport.post("sys/formAns/submit", "{\"id\":\"F2\",\"name\":\"" + p[0] + "巡查\",\"opera\":1,\"inspecteObjAddress\":\"" + p[0] + "\","
                    + "\"ansInfo\":[{\"bigTypeId\":\"B1\",\"smallList\":[{\"smallTypeId\":\"S1\",\"items\":[{\"itemId\":\"" + p[1] + "\",\"elements\":[{\"id\":\"Q1\","
                    + "\"selectionItems\":[{\"optionText\":\"是\",\"isChecked\":true,\"isCorrect\":" + p[2] + "}]}]}]}]}]}", token);
        }
        // what the leader's web panel (部门事件面板, "patrol") hands the screen: no danger (type 0), the last 7 days, one item
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("dayNum", "7");
        bundle.putString("orgId", "D1");
        bundle.putString("itemId", "I1");
        LeaderPatrolRecordActivity records = start(LeaderPatrolRecordActivity.class, bundle);
        waitUntil("the item's patrol", () -> records.recyclerView.getChildCount() == 1);
        assertEquals("东门路1号巡查", records.records.get(0).getName());
    }
}
