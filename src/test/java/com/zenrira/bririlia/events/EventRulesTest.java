/*
 * Checks the report and task rules against the shared backend server. submit() resets the report's
 * lastClickTime2 so each tap passes the double-tap guard, letting the validation toasts appear one
 * after another. The guard test taps without that reset. reportedTask() saves an event through
 * ApiService and takes the first entry of the server's eventTasks. openTask() rebuilds the bundle
 * a task list passes to EventRecordDetailActivity and returns its first fragment, so values put on
 * the task JSON take effect on the next open.
 */
package com.zenrira.bririlia.events;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the report and task jobs rest on: the report's checks, the tap guard, the task states. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
    }

    /** Taps submit as a user would after more than a second. */
    static void submit(ReportEventActivity report) {
        // Zeroing the stored tap time makes the guard see a long gap since the last tap.
        report.lastClickTime2 = 0;
        report.textSubmit.performClick();
    }

    @Test
    public void reportChecksPlaceDescriptionAndEvidenceInTurn() {
        ReportEventActivity report = ReportEventFlowTest.openReport();
        report.editEventName.setText("占道经营");
        submit(report);
        // One field is supplied per tap, and each toast names the next missing one: place, then
        // description, then evidence. With no evidence given, nothing reaches the server's events
        // store.
        assertEquals("请选择事发地点", ShadowToast.getTextOfLatestToast());
        ReportEventFlowTest.pickAddress(report, "城东街道南路8号");
        submit(report);
        assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
        report.editDescription.setText("路边摆摊");
        submit(report);
        assertEquals("请上传取证文件", ShadowToast.getTextOfLatestToast());
        assertTrue(server().store.list("events").isEmpty());
    }

    @Test
    public void secondTapWithinASecondIsIgnored() {
        ReportEventActivity report = ReportEventFlowTest.openReport();
        // The first tap records the guard's time and toasts the missing name. The second tap
        // follows at once with the name filled, and it must add no toast, so the shown count stays
        // the same.
        report.textSubmit.performClick();
        assertEquals("请输入事件名称", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        report.editEventName.setText("占道经营");
        report.textSubmit.performClick();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    public static JSONObject reportedTask() {
        EventReportNew event = new EventReportNew();
        event.setEventName("垃圾堆放");
        event.setEventDesc("小区门口垃圾堆放");
        event.setTaskType("0");
        event.setOpera(1);
        ((BaseApplication) RuntimeEnvironment.getApplication()).apiService.saveEventNew(event).blockingFirst();
        // Reads index 0 of eventTasks, taking the task this save created to be the first one
        // stored.
        return server().store.list("eventTasks").get(0);
    }

    static EventFollowFragment openTask(JSONObject task, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        bundle.putString("num", task.getString("eventNum"));
        bundle.putString("id", task.getString("instanceId"));
        // The task JSON is parsed into an EventTask so that the fragment receives every field,
        // including any a test has put on the JSON.
        bundle.putSerializable("data", JSON.parseObject(task.toJSONString(), EventTask.class));
        bundle.putString("taskInstanceId", task.getString("taskInstanceId"));
        EventRecordDetailActivity detail = start(intent(EventRecordDetailActivity.class, bundle));
        return (EventFollowFragment) detail.fragments.get(0);
    }

    @Test
    public void checkTaskOffersClaimUntilClaimedAndShowsDoneWhenChecked() {
        JSONObject task = reportedTask();
        // Per these checks, an unclaimed task shows the claim button, and claimStatus 1 brings the
        // check button. checkStatus 2 then shows the checked label and hides the check button.
        assertEquals(View.VISIBLE, openTask(task, 5).claimButton.getVisibility());
        task.put("claimStatus", 1);
        EventFollowFragment claimed = openTask(task, 5);
        assertEquals(View.VISIBLE, claimed.checkButton.getVisibility());
        task.put("checkStatus", 2);
        EventFollowFragment checked = openTask(task, 5);
        assertEquals(View.VISIBLE, checked.checkedStatusView.getVisibility());
        assertEquals(View.GONE, checked.checkButton.getVisibility());
    }

    @Test
    public void aTaskClaimedElsewhereIsRefusedWithTheServersMessage() {
        JSONObject task = reportedTask();
        EventFollowFragment follow = openTask(task, 7);
        // The fragment was opened while the task was unclaimed, and only then is claimStatus set
        // to 1 on the stored record. The claim tap therefore meets a task already taken: the
        // server's message is toasted and the claim button stays visible.
        task.put("claimStatus", 1);
        follow.claimButton.performClick();
        waitUntil("refusal shown", () -> "任务已被认领".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, follow.claimButton.getVisibility());
    }
}
