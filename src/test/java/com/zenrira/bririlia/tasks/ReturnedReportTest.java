/*
 * Follows an event that its department returned back to the person who reported it. The test
 * reports the event, signs in as a department user to return it, then signs back in and finds it
 * under 上报回退 in 我的待办. From the event detail, 重新上报 opens the report screen filled from the old
 * report. Submitting it stores a second event, voids the returned one and leaves only the new
 * report's event task.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.fragment.TaskListNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.ConfigStore;
import app.util.HomeMenuRouter;
import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的待办 → 上报回退: an event its department returned is its reporter's to do; 重新上报 sends it again and voids the returned one. */
@RunWith(RobolectricTestRunner.class)
public class ReturnedReportTest {

    @Test
    public void aReturnedEventIsReportedAgain() {
        // The server is fetched and reset inside the test, since the class has no setup methods;
        // the reset makes the final counts this test's alone.
        BackendServer server = TasksTestSupport.server();
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        String id = TasksTestSupport.post("patrol/task/app/assigned/create", "{\"eventName\":\"井盖缺失\",\"eventDesc\":\"东门路口井盖缺失\",\"eventAddress\":\"城东街道东门路\","
                + "\"srcPicture\":\"" + server.url() + "p.jpg\",\"taskType\":\"0\",\"opera\":1}", token()).getString("data");
        // The return call needs the event's task instance, looked up in eventTasks by the event
        // id.
        String taskInstanceId = server.store.first("eventTasks", "instanceId", id).getString("taskInstanceId");
        TasksTestSupport.signIn("wangge03", "Wg@135790", "1");   // the department returns it
        TasksTestSupport.post("duty/taskEvent/returnTask", "{\"comment\":\"不属本部门\",\"instanceId\":\"" + id + "\",\"taskInstanceId\":\"" + taskInstanceId + "\"}", token());
        // Signs back in as the reporter, whose to-do list the returned event joins.
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");

        ToolsBoxActivity host = start(ToolsBoxActivity.class, null);
        new HomeMenuRouter(host).navigate("我的待办");
        TaskListNewActivity list = TestSupport.start(shadowOf(host).getNextStartedActivity());
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        waitUntil("the kinds of task", () -> !list.timeIntervals.isEmpty());
        TestSupport.settle();
        // Index of 上报回退 in timeIntervals. The loop stops only on a match, so if that kind is
        // missing it runs past the end of the list.
        int kind = 0;
        while (!"上报回退".equals(list.timeIntervals.get(kind).getValue())) kind++;
        // Example: with timeIntervals [日常巡查, X, 上报回退], kind is 2 and the drop-down item clicked is
        // 1.
        list.timeType.getListView().performItemClick(null, kind - 1, 0);   // (the drop-down leaves the chosen kind, 日常巡查, out)
        waitUntil("the returned event", () -> toDo.recyclerView.getChildCount() == 1 && "井盖缺失".equals(toDo.dataList.get(0).getString("eventName")));
        toDo.recyclerView.getChildAt(0).performClick();

        EventRecordDetailActivity detail = TestSupport.start(shadowOf(list).getNextStartedActivity());
        EventFollowFragment follow = (EventFollowFragment) detail.fragments.get(0);
        // eventReport loads asynchronously, and resending needs it, so the click waits for it.
        waitUntil("the report to send again", () -> follow.eventReport != null);
        follow.resubmitButton.performClick();   // 重新上报, confirmed
        // Confirms the dialog that the resubmit button opens; without this click no report screen
        // starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok_btn).performClick();
        Intent toReport = shadowOf(detail).getNextStartedActivity();
        assertEquals(4101, toReport.getBundleExtra("bundle").getInt("PAGE"));
        ReportEventActivity report = TestSupport.start(toReport);
        // The name field is prefilled from the returned report.
        assertEquals("井盖缺失", report.editEventName.getText().toString());
        report.textSubmit.performClick();
        // The report screen finishes once the report is sent.
        waitUntil("reported again", report::isFinishing);
        // Robolectric does not deliver the result on its own, so the report's RESULT_OK and result
        // intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(toReport, Activity.RESULT_OK, shadowOf(report).getResultIntent());

        // Voiding follows the result handed over above, so it is awaited rather than asserted at
        // once.
        waitUntil("the returned one voided", () -> server.store.byId("events", id).getIntValue("eventStatus") == 5);
        // Two events: the returned one, kept with status 5, and the new report.
        assertEquals(2, server.store.list("events").size());
        // A single event task remains, so the returned event's task no longer counts.
        assertEquals(1, server.store.list("eventTasks").size());   // the new report's
    }

    /**
     * Read anew on each call, because each signIn replaces the stored token.
     */
    private static String token() {
        return ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getString("token");
    }
}
