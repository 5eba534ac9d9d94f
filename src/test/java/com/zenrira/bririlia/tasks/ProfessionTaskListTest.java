/*
 * Checks a department user's task list against the in-process backend. Setup reports an event as a
 * role 2 user, then signs in again as role 1, so the list shows the event task that the report
 * created. The tests read the list's first time period, the count in the first tab's title, and
 * where a row click leads.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.TaskListNewFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A department (professional) user's task list: today's event tasks, counted, listed and opened as their event. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionTaskListTest {

    private static BackendServer server;
    /**
     * Id of the reported event, returned as the data field of the create call; the opened intent
     * must carry it.
     */
    private String eventId;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void anEventReportedToday() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        eventId = TasksTestSupport.post("patrol/task/app/assigned/create", "{\"eventName\":\"井盖缺失\",\"eventDesc\":\"东门路口\",\"opera\":1}", token)
                .getString("data");
        // Signing in again replaces the stored token, so the screens below load as the department
        // user.
        TasksTestSupport.signIn("wangge01", "Wg@123456", "1");   // as the department's user (role 1)
    }

    @Test
    public void todaysTaskIsCountedListedAndOpened() {
        TaskListNewActivity list = start(TaskListNewActivity.class, null);   // the home's 全部任务
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        // Waits for both the data and the bound row, since dataList can fill before the recycler
        // lays out its view.
        waitUntil("the task", () -> toDo.dataList.size() == 1 && toDo.recyclerView.getChildCount() == 1);
        assertEquals("今日", list.timeIntervals.get(0).getValue());
        assertEquals("井盖缺失", toDo.dataList.get(0).getString("subject"));
        // The count reaches the tab title through a custom view that may be set after the list
        // loads, so the wait checks that the view exists first; (1) matches the one event.
        waitUntil("the count", () -> list.tabLayout.getTabAt(0).getCustomView() != null && ((TextView) list.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.title_text)).getText().toString().contains("(1)"));

        toDo.recyclerView.getChildAt(0).performClick();
        Intent toEvent = shadowOf(list).getNextStartedActivity();
        // An event task opens as its event: EventRecordDetailActivity, with id and num in the
        // bundle extra.
        assertEquals(EventRecordDetailActivity.class.getName(), toEvent.getComponent().getClassName());
        assertEquals(eventId, toEvent.getBundleExtra("bundle").getString("id"));
        // num is checked only for its SJ prefix, since the rest comes from the server.
        assertTrue(toEvent.getBundleExtra("bundle").getString("num").startsWith("SJ"));
    }

    @Test
    public void theWorkbenchsToDoOpensOnTheFirstPeriod() {
        Bundle bundle = new Bundle();
        // type is put as an int here, while the patrol list tests put a string.
        bundle.putInt("type", 5);   // the workbench's 我的待办; the server has four periods
        TaskListNewActivity list = start(TaskListNewActivity.class, bundle);
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        waitUntil("the task", () -> toDo.dataList.size() == 1);
        // Even with four periods from the server, the first one, 今日, is the one selected.
        assertEquals("今日", list.getSelectedTimeInterval().getValue());
    }
}
