/*
 * Checks the "台帐" list from the mine tab: only the user's done patrol task appears, and it opens
 * read-only. Setup adds two ticketType "1" house tasks: T1 at status 3 with comments "R1", and T2
 * at status 1. The test opens the list with the user's id and waits for the task kinds. It then
 * picks the first patrol kind in the drop-down, expects a single row for T1, and inspects the
 * bundle the row's tap sends.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.StandingBookListActivity;
import com.zenrira.bririlia.model.User;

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

/** "台帐" (mine tab): the user's done patrol task is listed and opens read-only. */
@RunWith(RobolectricTestRunner.class)
public class StandingBookTest {

    private static BackendServer server;
    /**
     * Set in each setup from the sign-in; its id is the "id" the list is opened with.
     */
    private User user;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aDonePatrolTask() {
        server.reset();
        user = TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        server.store.add("tasks", JSON.parseObject("{\"id\":\"T1\",\"ticketType\":\"1\",\"status\":3,\"taskObj\":\"幸福小区3幢\","
                + "\"catalog\":\"house_base\",\"address\":\"幸福小区3幢101\",\"taskObjId\":\"H1\",\"comments\":\"R1\",\"updateTime\":\"2026-12-01 10:00:00\"}"));
        server.store.add("tasks", JSON.parseObject("{\"id\":\"T2\",\"ticketType\":\"1\",\"status\":1,\"taskObj\":\"幸福小区4幢\","
                + "\"catalog\":\"house_base\",\"address\":\"幸福小区4幢101\",\"taskObjId\":\"H2\"}"));
    }

    @Test
    public void doneTaskIsListedAndOpensReadOnly() {
        // the bundle the mine tab's standing book entry sends
        Bundle bundle = new Bundle();
        bundle.putString("id", user.getId());
        bundle.putInt("PAGE", 3);
        bundle.putInt("type", 3);
        StandingBookListActivity book = start(StandingBookListActivity.class, bundle);
        waitUntil("the kinds of task", () -> !book.taskTypes.isEmpty());
        com.zenrira.bririlia.TestSupport.settle();   // the first kind's list reply, landing after the next, would clear it
        int patrol = 0;
        while (!book.taskTypes.get(patrol).isPatrolTask()) patrol++;
        // Worked case: if the patrol kind is at index 2 in taskTypes, the drop-down item clicked
        // is 1.
        book.typeSpinner.getListView().performItemClick(null, patrol - 1, 0);   // 专项巡查 (the drop-down leaves the chosen first kind out)
        // One row only: T2 at status 1 is left out, and T1 is the row shown.
        waitUntil("the done task", () -> book.recyclerView.getChildCount() == 1);
        // The title is "[房屋]" followed by T1's address.
        assertEquals("[房屋]幸福小区3幢101", ((TextView) book.recyclerView.getChildAt(0).findViewById(R.id.tv_book_title)).getText().toString());

        book.recyclerView.getChildAt(0).performClick();
        Bundle toTask = shadowOf(book).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(9, toTask.getInt("from"));
        // inspectionId carries T1's comments value, "R1".
        assertEquals("R1", toTask.getString("inspectionId"));
        assertTrue(toTask.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO"));
    }
}
