/*
 * Covers an assist task that was sent to a grid worker and handed back by her. Setup sends the
 * task through the backend, opens it from her to-do list, and refuses it with the first reason and
 * a typed description. It then checks that one rollback is stored with that reason and ticket type
 * 6, and keeps its id. One test withdraws the request from the to-do list's rolled-back tab. The
 * other signs in with role "0", passes the request in the return-audit list, and checks that the
 * task is waiting again and has moved from the waiting list to the audited list.
 */
package com.zenrira.bririlia.tasks;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.AssistTaskListActivity;
import com.zenrira.bririlia.activity.AssistTaskMainActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.fragment.AssistTaskListFragment;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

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

/** An assist task handed back by the person it went to: the request withdrawn from the to-do list, or passed in "退回审核" by the station head. */
@RunWith(RobolectricTestRunner.class)
public class AssistTaskRollbackTest {

    private static BackendServer server;
    /**
     * Id of the rollback stored in setup; both tests use it to look up that rollback's
     * auditStatus.
     */
    private String rollbackId;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aTaskHandedBack() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // Token left by the sign-in; the direct post below uses it to act as the signed-in user.
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        server.store.add("assistTasks", JSON.parseObject("{\"id\":\"AT1\",\"taskObjId\":\"AT1\",\"taskId\":\"TK1\",\"name\":\"独居老人走访\","
                + "\"objAddress\":\"幸福小区3幢\",\"startTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\",\"status\":0,\"reckonCount\":1,\"rlCount\":0}"));
        // Seeds a ticket type with key "6" and one order type, giving the to-do list its type and
        // order choices to load.
        server.store.add("taskTicketTypes", JSON.parseObject("{\"key\":\"6\",\"value\":\"协办任务\",\"type\":6}"));
        server.store.add("taskOrderTypes", JSON.parseObject("{\"key\":\"02\",\"value\":\"按时间排序\",\"type\":1}"));
        // sent to 张网格 (待指派任务's 指派), who hands it back from her to-do list: the detail's 拒绝, a reason, a description
        TasksTestSupport.post("patrol/task/user/sendUser", "[{\"taskId\":\"TK1\",\"taskObjId\":\"AT1\",\"receiveId\":\"P10001\",\"receiveName\":\"张网格\"}]", token);
        AssistTaskMainActivity main = start(AssistTaskMainActivity.class, null);
        main.findViewById(R.id.todo_task_item).performClick();
        TaskListNewActivity toDo = TestSupport.start(shadowOf(main).getNextStartedActivity());
        TaskListNewFragment rows = (TaskListNewFragment) toDo.fragments.get(0);
        // The to-do list loads its rows asynchronously; exactly one row is expected, the task just
        // sent.
        waitUntil("her task row", () -> rows.recyclerView != null && rows.recyclerView.getChildCount() == 1);
        rows.recyclerView.getChildAt(0).performClick();
        SingleFragmentActivity screen = TestSupport.start(shadowOf(toDo).getNextStartedActivity());
        AssistTaskDetailFragment detail = (AssistTaskDetailFragment) screen.currentFragment;
        waitUntil("her detail", () -> detail.assistTask != null);
        // Refusing does not send anything yet. It opens a popup whose views are found by raw
        // resource ids.
        detail.refuseButton.performClick();
        View popup = detail.actionPopup.getContentView();
        assertEquals(View.VISIBLE, popup.getVisibility());
        ((RadioButton) ((RadioGroup) popup.findViewById(2131297319)).getChildAt(0)).setChecked(true);
        ((EditText) popup.findViewById(2131296663)).setText("本周无人值守");
        // The confirm is clicked after the first reason is checked and the description is typed.
        popup.findViewById(2131297785).performClick();
        waitUntil("the rollback kept", () -> server.store.list("rollbacks").size() == 1);
        JSONObject rollback = server.store.list("rollbacks").get(0);
        // The stored reason is the first option's label. The typed description appears later, in
        // the audit list's row.
        assertEquals("非本网格对象", rollback.getString("rollbackReason"));
        assertEquals(6, rollback.getIntValue("ticketType"));
        rollbackId = rollback.getString("id");
    }

    @Test
    public void theRequestIsWithdrawnFromTheRolledBackTab() {
        AssistTaskMainActivity main = start(AssistTaskMainActivity.class, null);
        main.findViewById(R.id.todo_task_item).performClick();
        TaskListNewActivity tasks = TestSupport.start(shadowOf(main).getNextStartedActivity());
        // fragments.get(2) is the list behind tab 2, which is selected so that its list loads.
        tasks.tabLayout.getTabAt(2).select();   // 回退
        TaskListNewFragment rolledBack = (TaskListNewFragment) tasks.fragments.get(2);
        waitUntil("the rolled back row", () -> rolledBack.recyclerView != null && rolledBack.recyclerView.getChildCount() == 1);
        View row = rolledBack.recyclerView.getChildAt(0);
        // A request that nobody has audited yet shows as under audit.
        assertEquals("审核状态：审核中", ((TextView) row.findViewById(R.id.tv_rollback_status)).getText().toString());
        row.findViewById(R.id.btn_action).performClick();   // 撤回
        // An empty dataList shows the withdrawn row was removed from the tab's data.
        waitUntil("the row gone", () -> rolledBack.dataList.isEmpty());
        // Withdrawal leaves the rollback with auditStatus 4 and sets the task kept under "tasks"
        // back to status 1.
        assertEquals(4, server.store.byId("rollbacks", rollbackId).getIntValue("auditStatus"));
        assertEquals(1, server.store.list("tasks").get(0).getIntValue("status"));
    }

    @Test
    public void thePassedRequestFreesTheTasksPlace() {
        // Signing in again with role "0" switches the session before the main screen opens, so the
        // return-audit list is the auditor's.
        TasksTestSupport.signIn("wangge02", "Wg@654321", "0");   // the station head audits it
        AssistTaskMainActivity main = start(AssistTaskMainActivity.class, null);
        main.findViewById(R.id.return_audit_item).performClick();
        AssistTaskListActivity audit = TestSupport.start(shadowOf(main).getNextStartedActivity());
        AssistTaskListFragment waiting = (AssistTaskListFragment) audit.fragments.get(0);
        waitUntil("the request row", () -> waiting.recyclerView.getChildCount() == 1);
        // The row shows the description typed at refusal, after the "回退说明: " prefix.
        assertEquals("回退说明: 本周无人值守", ((TextView) waiting.recyclerView.getChildAt(0).findViewById(R.id.rollbackReasonText)).getText().toString());
        waiting.recyclerView.getChildAt(0).performClick();
        SingleFragmentActivity detailScreen = TestSupport.start(shadowOf(audit).getNextStartedActivity());
        AssistTaskDetailFragment detail = (AssistTaskDetailFragment) detailScreen.currentFragment;
        waitUntil("the detail", () -> detail.assistTask != null);
        // For the auditor the detail's action area is visible.
        assertEquals(View.VISIBLE, detail.actionLayout.getVisibility());
        // On this screen the sponsor button passes the request.
        detail.sponsorButton.performClick();   // passed
        // The detail finishes itself once the audit call returns, so waiting for that keeps the
        // store reads below from racing the request.
        waitUntil("the audit", () -> detailScreen.isFinishing());
        // A passed request has auditStatus 2.
        assertEquals(2, server.store.byId("rollbacks", rollbackId).getIntValue("auditStatus"));
        JSONObject task = server.store.byId("assistTasks", "AT1");
        // rlCount back at 0 and status back at 0 put the task where it was before it was sent,
        // open to claiming again.
        assertEquals(0, task.getIntValue("rlCount"));
        assertEquals(0, task.getIntValue("status"));
        AssistTaskListFragment audited = (AssistTaskListFragment) audit.fragments.get(1);
        // Both lists refresh after the audit: the audited list gains the row and the waiting list
        // loses it.
        waitUntil("the audited row", () -> audited.tasks.size() == 1 && waiting.tasks.isEmpty());
    }
}
