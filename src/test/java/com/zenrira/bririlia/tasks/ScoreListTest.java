/*
 * Tests the work points screens against the in-process backend, which is fetched and reset before
 * each test with a role 2 sign-in. One test opens a scored kind from the points list and checks
 * that only finished tasks of that kind show. Another pages an audit list past its first ten rows.
 * A third drives the points web page's link handling and its title callback.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.ScoreWebPageActivity;
import com.zenrira.bririlia.ui.score.ScoreTaskListActivity;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work points: the kinds of scored work, each opening the finished tasks of its kind; the points web page. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListTest {

    /**
     * Not static: fetched from TestSupport.server() before each test.
     */
    private BackendServer server;

    @Before
    public void signedIn() {
        server = TestSupport.server();
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
    }

    @Test
    public void aScoredKindOpensItsFinishedTasks() {
        // Of the three tasks, only the first is both daily (ticketType 5) and finished (status 3),
        // so the daily list must show it alone.
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":3,\"taskObj\":\"幸福小区1幢\"}"));
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":1,\"taskObj\":\"幸福小区2幢\"}"));
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"1\",\"status\":3,\"taskObj\":\"专项河道\"}"));
        ScoreWorkAccumulationListA points = start(new Intent(RuntimeEnvironment.getApplication(), ScoreWorkAccumulationListA.class));
        // Thirteen kinds are expected, and position 3 must also have a bound view holder before
        // its view is read.
        waitUntil("the scored kinds", () -> points.accumulationItems.size() == 13
                && points.recyclerView.findViewHolderForAdapterPosition(3) != null);
        android.view.View daily = points.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("日常巡查", ((TextView) daily.findViewById(R.id.task_name)).getText().toString());
        daily.performClick();

        // next takes the activity that the click started.
        ScoreTaskListActivity done = start(next(points));
        assertEquals("日常巡查", done.titleText.getText().toString());
        ScoreTaskListFragment list = done.taskListFragment;
        // Also waits for loadingMore to clear, so a late page cannot change the count after the
        // check.
        waitUntil("the finished daily patrols", () -> list.taskObjects.size() == 1 && !list.loadingMore);
        assertEquals("幸福小区1幢", list.taskObjects.get(0).getString("taskObj"));
    }

    @Test
    public void theAuditListKeepsItsFirstPageWhenTheNextComes() {
        // Twelve finished tasks make a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"20\",\"status\":3,\"taskObj\":\"兼职事件" + i + "\"}"));
        }
        Bundle bundle = new Bundle();
        // type_task 10 is the kind this list is opened with; its rows come from the ticketType 20
        // tasks.
        bundle.putInt("type_task", 10);
        ScoreTaskListActivity done = start(new Intent(RuntimeEnvironment.getApplication(), ScoreTaskListActivity.class).putExtra("bundle", bundle));
        ScoreTaskListFragment list = done.taskListFragment;
        waitUntil("the first page", () -> list.eventReportList != null && list.eventReportList.size() == 10 && !list.loadingMore);
        // Starts loading the next page by hand, as a pull-up would.
        list.refreshLayout.beginLoadingMore();
        waitUntil("the next page", () -> !list.loadingMore);
        // 10 + 2 = 12: the second page is appended to the first rather than replacing it.
        assertEquals(12, list.eventReportList.size());
    }

    @Test
    public void thePointsPageKeepsItsOwnLinksAndOpensOthersAnew() {
        // The points page is served by the in-process server, so its links share that base URL.
        String page = server.url() + "files/myPoints";
        Bundle bundle = new Bundle();
        bundle.putString("url", page + "?dutyType=1&userId=P10001&token=t");
        bundle.putString("title", "我的积分");
        ScoreWebPageActivity web = start(new Intent(RuntimeEnvironment.getApplication(), ScoreWebPageActivity.class).putExtra("bundle", bundle));
        android.webkit.WebView view = web.findViewById(R.id.web_webview);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // A link to the same page with another query is handled in place: it loads in this WebView
        // and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(view, page + "?month=11"));
        assertEquals(page + "?month=11", shadowOf(view).getLastLoadedUrl());
        assertFalse(shadowOf(web).peekNextStartedActivity() != null);

        // Any other path is also overridden, but it opens a new ScoreWebPageActivity carrying the
        // URL in its bundle.
        assertTrue(client.shouldOverrideUrlLoading(view, server.url() + "files/list"));
        Intent other = next(web);
        assertEquals(ScoreWebPageActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(server.url() + "files/list", other.getBundleExtra("bundle").getString("url"));

        // A title callback from the page sets the screen's title; the text is read only after the
        // test clock is advanced.
        web.onWebViewClicked("title", "积分排行");
        TestSupport.advance(10);
        assertEquals("积分排行", web.titleText.getText().toString());
    }
}
