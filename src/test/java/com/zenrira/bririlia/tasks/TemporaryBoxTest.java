/*
 * Drives the temporary-box flow through the real screens. @BeforeClass keeps the shared
 * BackendServer, and @Before resets it, signs in and posts one event draft, so both tests start
 * with that draft. Each test then opens ToolsBoxActivity and clicks the menu item whose codeVal is
 * "暂存箱". It then starts each screen that the previous one launched, so every screen gets a full
 * lifecycle. Replies come back from other threads, so each UI check first waits with waitUntil. At
 * the end the tests check ids and counts against the server's store lists.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.TemporaryBoxActivity;
import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;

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

/** "暂存箱": an event report kept as a draft is counted, listed, and opens again in the report form. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryBoxTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aDraft() {
        // Resetting comes first because signIn needs the server's initial accounts, and the draft
        // must be posted with the token that this signIn just wrote to ConfigStore.
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // the report form's "暂存" (opera 0)
        TasksTestSupport.post("patrol/task/app/assigned/create", "{\"eventName\":\"路灯不亮\",\"eventDesc\":\"3号路灯\",\"opera\":0}",
                app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token"));
    }

    @Test
    public void draftIsCountedListedAndReopened() {
        ToolsBoxActivity tools = start(ToolsBoxActivity.class, null);
        // The loop does not stop at a match, so every item with that codeVal is clicked; if none
        // matches, nothing is started and the next line gets no intent.
        for (int i = 0; i < tools.menuItems.size(); i++) {
            if ("暂存箱".equals(tools.menuItems.get(i).codeVal)) tools.onItemClick(i);
        }
        // getNextStartedActivity takes the intent that onItemClick started; TestSupport.start then
        // runs that screen.
        TemporaryBoxActivity box = TestSupport.start(shadowOf(tools).getNextStartedActivity());
        // The count is the text of the item's second child (see rightText); it is "1" because of
        // the single event draft from @Before.
        waitUntil("the draft count", () -> "1".equals(rightText(box.handledItemView)));
        assertEquals("事件上报暂存", ((TextView) ((ViewGroup) box.handledItemView).getChildAt(0)).getText().toString());

        // Clicking the handled item starts the list screen; the next line runs it the same way as
        // the box.
        box.handledItemView.performClick();
        TemporaryListActivity list = TestSupport.start(shadowOf(box).getNextStartedActivity());
        // Exactly one row is expected, the draft "路灯不亮" posted in @Before.
        waitUntil("the draft row", () -> list.recyclerView.getChildCount() == 1);
        assertEquals("事件名称：路灯不亮", ((TextView) list.recyclerView.getChildAt(0).findViewById(com.zenrira.bririlia.R.id.event_number_text)).getText().toString());

        list.recyclerView.getChildAt(0).performClick();
        android.content.Intent toForm = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportEventActivity.class.getName(), toForm.getComponent().getClassName());
        Bundle bundle = toForm.getBundleExtra("bundle");
        // The bundle has to carry the stored id of that draft, the first entry in "events", so
        // that the form can load the draft again.
        assertEquals(server.store.list("events").get(0).getString("id"), bundle.getString("temporaryStorageId"));
        assertEquals(4102, bundle.getInt("PAGE"));
    }

    /**
     * Expects the item to be a ViewGroup with a TextView at index 1; any other layout throws
     * ClassCastException.
     */
    private static String rightText(View item) {
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    @Test
    public void patrolDraftsAreListedAndOneIsDeleted() {
        // This is the token that signIn stored in @Before.
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // the patrol form's 暂存 (opera 0) for two houses, and one form submitted
        for (String house : new String[]{"幸福小区3幢101", "幸福小区3幢102", "幸福小区3幢103"}) {
            // Only the house ending in "3" is sent with opera 1, so 101 and 102 are drafts and 103
            // is submitted.
            TasksTestSupport.post("sys/formAns/submit", "{\"id\":\"F1\",\"name\":\"出租房屋巡查\",\"opera\":" + (house.endsWith("3") ? 1 : 0)
                    + ",\"inspecteObjId\":\"H" + house.substring(9) + "\",\"inspecteObjName\":\"" + house + "\",\"inspecteObjAddress\":\"" + house + "\","
                    + "\"inspecteObjResCode\":\"house_base\",\"ansInfo\":[]}", token);
        }
        ToolsBoxActivity tools = start(ToolsBoxActivity.class, null);
        for (int i = 0; i < tools.menuItems.size(); i++) {
            if ("暂存箱".equals(tools.menuItems.get(i).codeVal)) tools.onItemClick(i);
        }
        TemporaryBoxActivity box = TestSupport.start(shadowOf(tools).getNextStartedActivity());
        // The total item, not the handled item used above, leads to the patrol draft list.
        box.totalItemView.performClick();
        com.zenrira.bririlia.activity.MultiListActivity drafts = TestSupport.start(shadowOf(box).getNextStartedActivity());
        // Two rows means the submitted form (103) and the event draft from @Before are both left
        // out of this list.
        waitUntil("the two drafts", () -> drafts.recyclerView.getChildCount() == 2);
        // The first row is expected to be 102, the later of the two drafts posted.
        assertEquals("幸福小区3幢102", ((TextView) drafts.recyclerView.getChildAt(0).findViewById(2131297836)).getText().toString());

        drafts.recyclerView.getChildAt(0).performLongClick();
        // A long click opens a confirm dialog; ShadowDialog.getLatestDialog finds it, and its OK
        // button confirms the delete.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.zenrira.bririlia.R.id.alert_dialog_ok_btn).performClick();
        waitUntil("the draft gone", () -> drafts.recyclerView.getChildCount() == 1);
        assertEquals("幸福小区3幢101", ((TextView) drafts.recyclerView.getChildAt(0).findViewById(2131297836)).getText().toString());
        // Three forms were posted and one draft was deleted: 3 − 1 = 2 records remain.
        assertEquals(2, server.store.list("patrolRecords").size());
    }
}
