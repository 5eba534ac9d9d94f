/*
 * Drives the assist-task claim flow under Robolectric against a local BackendServer. The main
 * screen's claim item opens the claim list, a row opens the detail, and the claim button makes the
 * server store a claim and change the task's status. Setup resets the server and seeds one waiting
 * task before each test, and the assertions read the server's store directly. The second test
 * stops the server while paging to check that a failed next page can be asked for again once the
 * server is back.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.AssistTaskListActivity;
import com.zenrira.bririlia.activity.AssistTaskMainActivity;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.fragment.AssistTaskListFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "协办任务": a task waiting to be claimed is listed, opened, and claimed. */
@RunWith(RobolectricTestRunner.class)
public class AssistTaskClaimTest {

    /**
     * Started once for the class and shared by every test. The screens reach its store over the
     * network, and the assertions read that same store.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedInWithATask() {
        // Reset before signing in and seeding, so this test does not see rows added by an earlier
        // one.
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // The one task the claim list should show. Its status starts at 0, and the claim test
        // later expects the server to have set it to 3.
        server.store.add("assistTasks", JSON.parseObject("{\"id\":\"AT1\",\"taskObjId\":\"AT1\",\"taskId\":\"TK1\",\"name\":\"独居老人走访\","
                + "\"content\":\"走访并登记\",\"objName\":\"幸福小区3幢\",\"objAddress\":\"幸福小区3幢\",\"orgName\":\"城东街道\",\"startTime\":\"2026-12-01\","
                + "\"endTime\":\"2026-12-31\",\"status\":0,\"reckonCount\":1,\"rlCount\":0}"));
    }

    @Test
    public void aWaitingTaskIsClaimed() {
        AssistTaskMainActivity main = start(AssistTaskMainActivity.class, null);
        main.findViewById(R.id.claim_task_item).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        AssistTaskListActivity listScreen = TestSupport.start(toList);
        AssistTaskListFragment claimList = (AssistTaskListFragment) listScreen.fragments.get(0);
        // Rows are bound only after the network answer, so the test waits for exactly one child
        // rather than reading the list right away.
        waitUntil("the task row", () -> claimList.recyclerView != null && claimList.recyclerView.getChildCount() == 1);
        RecyclerView list = claimList.recyclerView;
        // The row's name text shows the object's place "幸福小区3幢", not the task's name.
        assertEquals("幸福小区3幢", ((TextView) list.getChildAt(0).findViewById(R.id.nameText)).getText().toString());

        list.getChildAt(0).performClick();
        Intent toDetail = shadowOf(listScreen).getNextStartedActivity();
        SingleFragmentActivity detailScreen = TestSupport.start(toDetail);
        AssistTaskDetailFragment detail = (AssistTaskDetailFragment) detailScreen.currentFragment;
        // The task arrives first and the detail rows are added after it, so the wait needs both
        // conditions before it reads child views.
        waitUntil("the detail", () -> detail.assistTask != null && detail.detailLayout.getChildCount() > 0);
        // its rows one under another, and of the buttons 认领 alone
        waitUntil("the rows laid out", () -> detail.detailLayout.getChildAt(1).getTop() > detail.detailLayout.getChildAt(0).getTop());
        // For a waiting task only the claim button may show; the loop below checks that the other
        // four action buttons are hidden.
        assertTrue(detail.claimButton.isShown());
        for (View other : new View[]{detail.refuseButton, detail.mainActionButton, detail.assignButton, detail.sponsorButton}) {
            assertFalse(other.isShown());
        }

        detail.claimButton.performClick();
        // The claim request is sent asynchronously, so the test waits for the stored claim before
        // it checks the task and the claimant.
        waitUntil("the claim", () -> server.store.list("assistClaims").size() == 1);
        assertEquals(3, server.store.byId("assistTasks", "AT1").getIntValue("status"));
        assertEquals("张网格", server.store.list("assistClaims").get(0).getString("receiveName"));
    }

    /** A next page that fails (the server out of reach) can be asked for again once it is back. */
    @Test
    public void aFailedNextPageIsLoadedOnTheNextTry() {
        // Adds AT2 to AT11, making eleven waiting tasks. A first page of ten leaves exactly one
        // task for the next page.
        for (int i = 2; i <= 11; i++) {
            server.store.add("assistTasks", JSON.parseObject("{\"id\":\"AT" + i + "\",\"taskObjId\":\"AT" + i + "\",\"name\":\"走访" + i
                    + "\",\"objAddress\":\"幸福小区" + i + "幢\",\"status\":0,\"reckonCount\":1,\"rlCount\":0}"));
        }
        AssistTaskMainActivity main = start(AssistTaskMainActivity.class, null);
        main.findViewById(R.id.claim_task_item).performClick();
        AssistTaskListActivity listScreen = TestSupport.start(shadowOf(main).getNextStartedActivity());
        AssistTaskListFragment claimList = (AssistTaskListFragment) listScreen.fragments.get(0);
        // A size of 10 means the first page is in and one task is still on the server.
        waitUntil("the first page", () -> claimList.tasks.size() == 10);
        // The port is kept so the restarted server listens where the app's client still sends its
        // requests.
        int port = server.port();
        server.stop();
        try {
            claimList.refreshLayout.beginLoadingMore();
            // The failed load shows a toast. Waiting for it makes sure the failing request has
            // ended before the server comes back.
            waitUntil("the failure shown", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            // Restarted in finally, so the server is up again even if the wait above times out.
            server.start(port);
        }
        claimList.refreshLayout.beginLoadingMore();
        // Eleven means the retry appended exactly the one remaining task, without losing it or
        // repeating the first page.
        waitUntil("the next page", () -> claimList.tasks.size() == 11);
    }
}
