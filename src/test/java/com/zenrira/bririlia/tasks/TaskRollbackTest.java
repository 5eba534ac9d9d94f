/*
 * Checks the 回退 tab of "全部任务": a request still in audit is recalled, a passed one is restored, and
 * both tasks return to the to-do tab. Setup signs in, reads the token and drops the shipped tasks.
 * It then adds two company patrol tasks and posts a rollback request for each through the app's
 * save endpoint, keeping each request's id. The second request and its task row are then set to
 * auditStatus 2 directly in the store. The test first opens the in-audit task to read the
 * request's reason, then recalls it, restores the passed one, and waits for both tasks in the
 * to-do tab.
 */
package com.zenrira.bririlia.tasks;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.TaskListNewFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** "全部任务" → 回退: a request still in audit is recalled, a passed one restored at once; both tasks are to do again. */
@RunWith(RobolectricTestRunner.class)
public class TaskRollbackTest {

    private static BackendServer server;
    /**
     * Id of the first request, left at auditStatus 0; the save reply's "data" is taken as the id.
     */
    private String inAudit;
    private String passed;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void twoPatrolTasksHandedBack() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // The token from the sign-in is read here for the direct posts below, which go around the
        // UI.
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        com.zenrira.bririlia.TestSupport.dropShippedTasks();
        String[] rollbacks = new String[2];
        for (int i = 0; i < 2; i++) {
            // store.add returns the stored row, whose "id" the request then names as its taskId.
            String task = server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"1\",\"status\":1,\"taskObj\":\"东门路" + (i + 1) + "号\","
                    + "\"catalog\":\"company_base\",\"frequency\":\"每月一次\"}")).getString("id");
            // the collection form's 回退 (TaskBackBean of the task)
            rollbacks[i] = TasksTestSupport.post("patrol/taskTicketRollback/app/save", "{\"taskId\":\"" + task + "\",\"ticketType\":1,"
                    + "\"auditStatus\":0,\"rollbackReason\":\"对象已搬离\"}", token).getString("data");
        }
        inAudit = rollbacks[0];
        passed = rollbacks[1];
        // passed by the auditor (on the web): the request and its task's row show it
        server.store.byId("rollbacks", passed).put("auditStatus", 2);
        // The task id is read from the request's taskId, so the flag lands on the task this
        // request belongs to.
        server.store.byId("tasks", server.store.byId("rollbacks", passed).getString("taskId")).put("rollbackAuditStatus", 2);
    }

    @Test
    public void recalledAndRestoredTasksAreToDoAgain() {
        android.os.Bundle patrolTasks = new android.os.Bundle();   // as the 专项巡查 menu opens the list
        patrolTasks.putString("type", "1");
        TaskListNewActivity list = start(TaskListNewActivity.class, patrolTasks);
        list.tabLayout.getTabAt(2).select();   // 回退
        TaskListNewFragment rolledBack = (TaskListNewFragment) list.fragments.get(2);
        // The tab's fragment builds its view only after the tab is selected, so recyclerView is
        // checked for null before the rows are counted.
        waitUntil("the two rows", () -> rolledBack.recyclerView != null && rolledBack.dataList.size() == 2 && rolledBack.recyclerView.getChildCount() > 0);
        View first = rolledBack.recyclerView.getChildAt(0);
        // Row 0 is the in-audit request, so its action button below is 撤回.
        assertEquals("审核状态：审核中", ((TextView) first.findViewById(R.id.tv_rollback_status)).getText().toString());

        // the task opened: its collection form shows the request in audit, and a tap shows what was asked
        first.performClick();
        com.zenrira.bririlia.activity.MultiViewpagerActivity task = TestSupport.start(org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
        waitUntil("the audit status", () -> "审核中".equals(task.getBasicInfoFragment().auditStatusText.getText().toString()));
        task.getBasicInfoFragment().auditStatusText.performClick();
        // The wait is on the AlertDialog type, so the message read below belongs to this dialog.
        waitUntil("the request shown", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("对象已搬离", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing the task screen returns control to the list and its 回退 tab.
        task.finish();

        rolledBack.recyclerView.getChildAt(0).findViewById(R.id.btn_action).performClick();   // 撤回
        waitUntil("the recall question", () -> ShadowDialog.getLatestDialog() instanceof app.dialog.MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok_btn).performClick();
        waitUntil("the recalled row gone", () -> rolledBack.dataList.size() == 1);
        // The recalled request is stored with auditStatus 4.
        assertEquals(4, server.store.byId("rollbacks", inAudit).getIntValue("auditStatus"));

        // The recall dialog stays the latest one until a new dialog opens; without this reference,
        // the type check alone would match the old dialog at once.
        Dialog recall = ShadowDialog.getLatestDialog();
        // With the recalled row gone, row 0 is now the passed request.
        assertEquals("审核状态：审核通过", ((TextView) rolledBack.recyclerView.getChildAt(0).findViewById(R.id.tv_rollback_status)).getText().toString());
        rolledBack.recyclerView.getChildAt(0).findViewById(R.id.btn_action).performClick();   // 恢复
        waitUntil("the restore choice", () -> ShadowDialog.getLatestDialog() != recall && ShadowDialog.getLatestDialog() instanceof app.dialog.MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_spare_btn).performClick();   // 立即恢复
        waitUntil("the restored row gone", () -> rolledBack.dataList.isEmpty());
        // The restored request is stored with auditStatus 5.
        assertEquals(5, server.store.byId("rollbacks", passed).getIntValue("auditStatus"));

        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        // Both tasks, recalled and restored, now show on the to-do page.
        waitUntil("both to do", () -> toDo.dataList.size() == 2);
    }
}
