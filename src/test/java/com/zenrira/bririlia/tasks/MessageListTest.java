/*
 * Checks the message center list against messages stored under one key in the BackendServer store.
 * One test opens an unread message and waits for both the stored flag and the row's unread dot to
 * change. Another makes a load-more fail by pointing the app at an unreachable address. It then
 * restores the server and expects the next load-more to fetch the remaining message. The last
 * opens a house's records list and expects only the message whose objId matches.
 */
package com.zenrira.bririlia.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.TaskMsgListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** "消息": the message center lists the user's messages; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedInWithMessages() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // The first message is unread (isRead 0) and the second read, which the dot checks in the
        // first test rely on.
        server.store.add("messages:P10001", JSON.parseObject("{\"titel\":\"新任务\",\"context\":\"幸福小区3幢待巡查\",\"isRead\":\"0\",\"module\":\"9\"}"));
        server.store.add("messages:P10001", JSON.parseObject("{\"titel\":\"通知\",\"context\":\"周五例会\",\"isRead\":\"1\",\"read\":true,\"module\":\"9\"}"));
    }

    @Test
    public void openingAMessageMarksItRead() {
        TaskMsgListActivity screen = start(TaskMsgListActivity.class, null);
        RecyclerView list = screen.recyclerView;
        waitUntil("the messages", () -> list.getChildCount() == 2);
        // findViewHolderForAdapterPosition ties each check to a list position rather than to the
        // order of child views.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新任务", ((android.widget.TextView) first.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_unread_dot).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unread_dot).getVisibility());

        first.performClick();
        // The click must reach the server: the stored isRead of the first message changes from 0
        // to 1.
        waitUntil("the message read", () -> "1".equals(server.store.list("messages:P10001").get(0).getString("isRead")));
        // The holder is looked up again on each poll, since a refresh can rebind the row to a new
        // holder or leave none bound for a moment.
        waitUntil("the dot gone", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unread_dot).getVisibility() == View.GONE);
    }

    /** A load-more that fails (no connection) leaves the next pull-up free to load the page. */
    @Test
    public void aFailedLoadMoreDoesNotBlockTheNext() {
        // These 19 plus the 2 from setup make 21, one more than the first page of 20. Exactly one
        // message is left for the second page.
        for (int i = 0; i < 19; i++) {
            server.store.add("messages:P10001", JSON.parseObject("{\"titel\":\"通知\",\"context\":\"例会\",\"module\":\"9\"}"));
        }
        TaskMsgListActivity screen = start(TaskMsgListActivity.class, null);
        waitUntil("the first page", () -> screen.messageList.size() == 20);
        // Setting this system property redirects the app's requests before the load-more begins.
        System.setProperty("bririlia.server", "http://127.0.0.1:1/");   // no server there: the request fails
        screen.refreshLayout.beginLoadingMore();
        // settle lets the failed request finish before the address is restored, so the failure
        // belongs to the first load-more and not the second.
        com.zenrira.bririlia.TestSupport.settle();
        BackendServer.shared();   // points the app at the stand-in again
        screen.refreshLayout.beginLoadingMore();
        // 21 means the second page added exactly the one remaining message. The failed attempt
        // neither blocked the next one nor added rows.
        waitUntil("the second page", () -> screen.messageList.size() == 21);
    }

    @Test
    public void aHousesControlRecordsAreItsMessages() {
        // Only this message carries objId H1, so it should be the single row in the house's list.
        server.store.add("messages:P10001", JSON.parseObject("{\"titel\":\"列管\",\"context\":\"幸福小区3幢101已列管\",\"objId\":\"H1\",\"createTime\":\"2026-12-01 09:00:00\"}"));
        // the house's basic info menu, 列管记录
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("objId", "H1");
        bundle.putInt("PAGE", 4);
        com.zenrira.bririlia.activity.MultiListActivity records = start(com.zenrira.bririlia.activity.MultiListActivity.class, bundle);
        waitUntil("the house's record", () -> records.recyclerView.getChildCount() == 1);
        assertEquals("幸福小区3幢101已列管", ((android.widget.TextView) records.recyclerView.getChildAt(0).findViewById(2131297900)).getText().toString());
    }
}
