/*
 * Checks "我的待办", the to-do list of one task kind, opened as the home pop-up opens it. Each test
 * resets the store and signs in. myToDo starts TaskListNewActivity with a string type and a title,
 * and the tests read its first fragment, the to-do page. The tests cover the shipped patrol task,
 * claiming an event's verify task from its detail screen, the part-time report review, and paging
 * 12 own tasks at 10 per page with the total in the tab.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.events.EventRulesTest;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.EventFollowFragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的待办": the task list shows the user's to-do tasks of the chosen kind, page by page, with its count. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedIn() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
    }

    /** 我的待办 as the home pop-up opens one kind of it. */
    private static TaskListNewActivity myToDo(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", "我的待办");
        return start(TaskListNewActivity.class, bundle);
    }

    @Test
    public void aFreshStartListsTheUsersOwnTasks() {
        TaskListNewFragment toDo = (TaskListNewFragment) myToDo("1").fragments.get(0);   // 专项巡查: the shipped kinds and tasks
        // Both the data and the drawn rows are waited for, since the list can hold the task before
        // the RecyclerView lays it out.
        waitUntil("the user's patrol task", () -> toDo.dataList.size() == 1 && toDo.recyclerView.getChildCount() == 1);
        assertEquals("P10001", toDo.dataList.get(0).getString("receiveId"));
    }

    @Test
    public void aReportedEventsVerifyTaskIsClaimed() {
        // EventRulesTest.reportedTask seeds the event and its verify task that this list is
        // expected to show.
        EventRulesTest.reportedTask();   // an event reported through the app's client
        TaskListNewActivity screen = myToDo("3");   // 核实任务
        TaskListNewFragment toDo = (TaskListNewFragment) screen.fragments.get(0);
        waitUntil("the event's task", () -> toDo.recyclerView.getChildCount() == 1);
        toDo.recyclerView.getChildAt(0).performClick();
        EventRecordDetailActivity detail = TestSupport.start(shadowOf(screen).getNextStartedActivity());
        EventFollowFragment follow = (EventFollowFragment) detail.fragments.get(0);
        // The claim button must be visible before the claim, so the tap below is a real user path.
        assertEquals(android.view.View.VISIBLE, follow.claimButton.getVisibility());
        follow.claimButton.performClick();   // 认领
        // The claim shows up as claimStatus 1 on the first stored event task.
        waitUntil("claimed", () -> server.store.list("eventTasks").get(0).getIntValue("claimStatus") == 1);
    }

    @Test
    public void thePartTimeReportReviewShowsItsReports() {
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"20\",\"status\":1,\"taskObj\":\"占道经营\",\"eventName\":\"占道经营\"}"));
        TaskListNewFragment toDo = (TaskListNewFragment) myToDo("20").fragments.get(0);   // 兼职上报审核
        waitUntil("the report", () -> toDo.recyclerView.getChildCount() == 1);
        // This kind's rows land in historyList, not dataList.
        assertEquals("占道经营", toDo.historyList.get(0).getEventName());
    }

    @Test
    public void toDoTasksComePageByPage() {
        // The shipped tasks are dropped, so the counts below cover only the rows added here.
        com.zenrira.bririlia.TestSupport.dropShippedTasks();
        for (int i = 1; i <= 12; i++) {
            server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":1,\"taskObj\":\"幸福小区" + i + "幢\"}"));
        }
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":3,\"taskObj\":\"已完成的楼\"}"));
        // 14 rows are added: 12 own to-do rows, one at status 3 and one for another receiver; only
        // the 12 may appear.
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":1,\"taskObj\":\"别人的楼\",\"receiveId\":\"P10002\"}"));
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        bundle.putString("title", "我的待办");
        TaskListNewActivity screen = start(TaskListNewActivity.class, bundle);
        TaskListNewFragment toDo = (TaskListNewFragment) screen.fragments.get(0);
        TestSupport.settle();
        // the user pulls the list down: page 1 again, whatever the first loads raced to
        toDo.onBGARefreshLayoutBeginRefreshing(toDo.mRefreshLayout);
        TestSupport.settle();
        // Page 1 holds 10 of the 12 rows, so hasMore is true and the first row is the first one
        // added.
        assertEquals(10, toDo.dataList.size());
        assertTrue(toDo.hasMore);
        assertEquals("幸福小区1幢", toDo.dataList.get(0).getString("taskObj"));
        android.widget.TextView count = screen.tabLayout.getTabAt(0).getCustomView().findViewById(com.zenrira.bririlia.R.id.title_text);
        // The tab shows the total of 12, not the page size of 10.
        assertTrue(count.getText().toString().contains("(12)"));

        // Loading more returns true while there is another page; after it the list holds all 12,
        // hasMore is false, and a further call returns false.
        assertTrue(toDo.onBGARefreshLayoutBeginLoadingMore(toDo.mRefreshLayout));
        TestSupport.settle();
        assertEquals(12, toDo.dataList.size());
        assertFalse(toDo.hasMore);
        assertFalse(toDo.onBGARefreshLayoutBeginLoadingMore(toDo.mRefreshLayout));
        // Every row starts with "幸福小区", so neither the done row nor the other receiver's row
        // leaked in.
        for (JSONObject row : toDo.dataList) {
            assertTrue(row.getString("taskObj").startsWith("幸福小区"));
        }
    }
}
