/*
 * Follows one assist task from assignment to completion against the BackendServer, with @Before
 * seeding task AT1 that needs two people. The first user goes from AssistTaskMainActivity to the
 * to-assign list, opens the detail and picks a person in AssistChooseNumberActivity. They then
 * send the task, which is checked through the store's assistTasks entry. The receiving user then
 * signs in, finds the task among the to-do tasks and completes it through the action popup, which
 * is checked on the stored task ticket.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.AssistChooseNumberActivity;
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

/** "待指派任务": an assist task is sent to a person, who finds it among the to-do tasks and completes it. */
@RunWith(RobolectricTestRunner.class)
public class AssistTaskAssignTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aTaskNeedingTwoPeople() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // rlCount 0 and reckonCount 2 are the assigned and needed counts that the task row's info
        // text shows as 0 and 2.
        server.store.add("assistTasks", JSON.parseObject("{\"id\":\"AT1\",\"taskObjId\":\"AT1\",\"taskId\":\"TK1\",\"name\":\"独居老人走访\","
                + "\"content\":\"走访并登记\",\"objName\":\"幸福小区3幢\",\"objAddress\":\"幸福小区3幢\",\"orgName\":\"城东街道\",\"startTime\":\"2026-12-01\","
                + "\"endTime\":\"2026-12-31\",\"status\":0,\"reckonCount\":2,\"rlCount\":0}"));
    }

    @Test
    public void sentToAPersonWhoCompletesIt() {
        // Started with a null bundle, so the screen gets no extras.
        AssistTaskMainActivity main = start(AssistTaskMainActivity.class, null);
        main.findViewById(R.id.assign_task_item).performClick();
        // Each screen is reached by a click and then by starting the intent the click left behind.
        AssistTaskListActivity toAssign = TestSupport.start(shadowOf(main).getNextStartedActivity());
        AssistTaskListFragment list = (AssistTaskListFragment) toAssign.fragments.get(0);
        waitUntil("the task row", () -> list.recyclerView.getChildCount() == 1);
        assertEquals("人员分派: 已分派0人， 所需人数2人",
                ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.infoText)).getText().toString());
        list.recyclerView.getChildAt(0).performClick();
        SingleFragmentActivity detailScreen = TestSupport.start(shadowOf(toAssign).getNextStartedActivity());
        // The detail is the current fragment of a SingleFragmentActivity; the test waits until its
        // assistTask has been loaded.
        AssistTaskDetailFragment detail = (AssistTaskDetailFragment) detailScreen.currentFragment;
        waitUntil("the detail", () -> detail.assistTask != null);

        // 添加人员: the org's people, 李网格 picked
        detail.chooseNumberButton.performClick();
        Intent toChooser = shadowOf(detailScreen).getNextStartedActivity();
        AssistChooseNumberActivity chooser = TestSupport.start(toChooser);
        // Waits until all three contacts have loaded; adapter position 1 is the one picked.
        waitUntil("the org's people", () -> chooser.contacts.size() == 3);
        chooser.contactRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        chooser.confirmText.performClick();
        // The picker's result is passed through parceled() first, so the detail receives a copy
        // rather than the picker's own list.
        shadowOf(detailScreen).receiveResult(toChooser, Activity.RESULT_OK, parceled(shadowOf(chooser).getResultIntent()));
        detail.assignButton.performClick();
        // Sending finishes the detail screen. The stored task then shows one assigned person and
        // the receiver's name in its first sendInfoList entry.
        waitUntil("the task sent", () -> detailScreen.isFinishing());
        JSONObject task = server.store.byId("assistTasks", "AT1");
        assertEquals(1, task.getIntValue("rlCount"));
        assertEquals("李网格", task.getJSONArray("sendInfoList").getJSONObject(0).getString("receiveName"));

        // 李网格's to-do tasks (协办任务 → 待办任务): the task, opened and completed
        TasksTestSupport.signIn("wangge02", "Wg@654321", "0");
        // The same main screen, now for the receiver; its to-do entry opens the list of tasks she
        // has to do.
        AssistTaskMainActivity hers = start(AssistTaskMainActivity.class, null);
        hers.findViewById(R.id.todo_task_item).performClick();
        TaskListNewActivity toDo = TestSupport.start(shadowOf(hers).getNextStartedActivity());
        TaskListNewFragment rows = (TaskListNewFragment) toDo.fragments.get(0);
        waitUntil("her task row", () -> rows.recyclerView.getChildCount() == 1);
        assertEquals("独居老人走访", ((TextView) rows.recyclerView.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        rows.recyclerView.getChildAt(0).performClick();
        SingleFragmentActivity herScreen = TestSupport.start(shadowOf(toDo).getNextStartedActivity());
        AssistTaskDetailFragment herDetail = (AssistTaskDetailFragment) herScreen.currentFragment;
        waitUntil("her detail", () -> herDetail.assistTask != null);
        // For the receiver the main action is completing the task, and tapping it must show the
        // action popup.
        assertEquals("完成任务", herDetail.mainActionButton.getText().toString());
        herDetail.mainActionButton.performClick();
        assertEquals(View.VISIBLE, herDetail.actionPopup.getContentView().getVisibility());
        ((EditText) herDetail.actionPopup.getContentView().findViewById(2131296663)).setText("已走访，老人身体健康");
        // The text is entered in one field of the popup, then another of its views, reached by a
        // raw id, is clicked.
        herDetail.actionPopup.getContentView().findViewById(2131297785).performClick();
        waitUntil("the task completed", () -> herScreen.isFinishing());
        // Picks the task ticket with ticketType 6 for receiver P10002; get(0) fails if no such
        // ticket exists. The ticket must have status 3 and the entered text as completeDesc.
        JSONObject ticket = server.store.find("tasks", t -> "6".equals(t.getString("ticketType")) && "P10002".equals(t.getString("receiveId"))).get(0);
        assertEquals(3, ticket.getIntValue("status"));
        assertEquals("已走访，老人身体健康", ticket.getString("completeDesc"));
    }

    /** The result as the system hands it over: through a parcel (Robolectric passes the picker's own list otherwise). */
    private static Intent parceled(Intent result) {
        // Writes the intent, then rewinds to position 0, because after writing the position is at
        // the end and reading starts from the current position.
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy has already been read out, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }
}
