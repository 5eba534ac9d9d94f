/*
 * Walks both shipped patrols from a fresh start to a submitted state and checks the server store
 * after each. The test resets the shared backend and signs in with role "2". It opens the
 * patrol-task list and submits the house's special patrol, polling the store until that task's
 * status becomes 3. It then routes from a tools-box host through "我的待办" and does the same for the
 * company's daily patrol. openFirstRow is the bridge from each list to its task screen: it waits
 * for the single to-do row, taps it and starts the activity the tap requested.
 */
package com.zenrira.bririlia.tasks;

import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.fragment.TaskListNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** On a fresh start the shipped tasks' patrols have their questions: the special patrol and the daily one are submitted. */
@RunWith(RobolectricTestRunner.class)
public class ShippedPatrolTest {

    @Test
    public void theShippedPatrolsAreFilledAndSubmitted() {
        BackendServer server = TasksTestSupport.server();
        // Reset comes before sign-in, so the sign-in and every list below read the freshly reset
        // store.
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        android.os.Bundle patrolTasks = new android.os.Bundle();   // as the 专项巡查 menu opens the list
        patrolTasks.putString("type", "1");
        MultiViewpagerActivity special = openFirstRow(start(TaskListNewActivity.class, patrolTasks));
        special.tabLayout.getTabAt(2).select();   // 综合巡查
        // A non-null fragment is not enough: its formSetting stays null until the form reply
        // lands, and reading bigTypeList before then would not reach the shipped item.
        waitUntil("the house's form", () -> special.getPatrolDetailFragment() != null && special.getPatrolDetailFragment().formSetting != null);
        PatrolDetailFragment patrol = special.getPatrolDetailFragment();
        // Reads the first item of the first small type of the first big type, so it checks the
        // order of the loaded form as well as its content.
        assertEquals("消防安全", patrol.bigTypeList.get(0).getSmallList().get(0).getItems().get(0).getItemName());
        // the submit checks the 基本信息 page's required fields: its page, loaded beside the form, must have filled
        waitUntil("the house's page", () -> special.getBasicInfoFragment().columnContainer.getChildCount() > 0);
        // The click only sends the form, so the outcome is checked by polling the server-side task
        // row rather than the screen.
        patrol.submitButton.performClick();
        waitUntil("the special patrol done", () -> server.store.first("tasks", "taskObjId", "H0002").getIntValue("status") == 3);

        // The host is started with no bundle; it only serves as the context the home-menu router
        // starts the to-do list from.
        com.zenrira.bririlia.activity.ToolsBoxActivity host = start(com.zenrira.bririlia.activity.ToolsBoxActivity.class, null);
        new app.util.HomeMenuRouter(host).navigate("我的待办");
        // The router's started intent is read from the host's shadow and started by hand, then
        // handed to the same openFirstRow as the special patrol.
        MultiViewpagerActivity daily = openFirstRow(TestSupport.start(shadowOf(host).getNextStartedActivity()));
        // The daily screen has its 综合巡查 tab at index 1, while the special screen above has it at
        // index 2.
        daily.tabLayout.getTabAt(1).select();   // 综合巡查
        waitUntil("the daily items", () -> daily.getDailyPatrolFragment() != null && daily.getDailyPatrolFragment().formSettingBean != null);
        assertEquals("垃圾乱堆放", daily.getDailyPatrolFragment().formSettingBean.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getItemName());
        waitUntil("the company's page", () -> daily.getBasicInfoFragment().columnContainer.getChildCount() > 0);
        daily.getDailyPatrolFragment().tvSubmit.performClick();
        waitUntil("the daily patrol done", () -> server.store.first("tasks", "taskObjId", "C0001").getIntValue("status") == 3);
    }

    /**
     * Both patrol paths share this helper; it expects the list's first fragment to be the to-do
     * page.
     */
    private static MultiViewpagerActivity openFirstRow(TaskListNewActivity list) {
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        // It waits for exactly one row, so an extra or missing shipped task fails here rather than
        // opening the wrong task.
        waitUntil("the task row", () -> toDo.recyclerView.getChildCount() == 1);
        toDo.recyclerView.getChildAt(0).performClick();
        // The tap only records the intent on the list's shadow; starting it here is what creates
        // the task screen.
        return TestSupport.start(shadowOf(list).getNextStartedActivity());
    }
}
