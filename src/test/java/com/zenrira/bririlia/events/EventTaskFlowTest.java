/*
 * Walks a task through claim, verify, supplement and handle on the detail screen. Before each test
 * an event is saved through ApiService, and the field task holds the server's first eventTasks
 * record. Because the server updates that same record, tests poll it for claimStatus or
 * verifyStatus. openTask() builds the bundle a task list sends for a given PAGE value and returns
 * the first fragment of EventRecordDetailActivity. submitPopup() fills the action popup and clicks
 * the view that submits it.
 */
package com.zenrira.bririlia.events;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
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

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim, handle and verify of a reported event, from its detail screen as the task lists open it. */
@RunWith(RobolectricTestRunner.class)
public class EventTaskFlowTest {

    JSONObject task;

    /** The stand-in runs before the app (and its ApiService) is created. */
    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void reportedEvent() {
        EventsTestSupport.signIn("wangge01");
        EventReportNew event = new EventReportNew();
        event.setEventName("井盖缺失");
        event.setEventDesc("北路井盖缺失");
        event.setEventAddress("城东街道北路3号");
        event.setTaskType("0");
        event.setOpera(1);
        ((BaseApplication) RuntimeEnvironment.getApplication()).apiService.saveEventNew(event).blockingFirst();
        // Reads index 0 of eventTasks, taking the task created by this save to be the first one
        // stored.
        task = server().store.list("eventTasks").get(0);
    }

    /** The detail screen as the task list opens a task of this page type. */
    EventFollowFragment openTask(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        bundle.putString("num", task.getString("eventNum"));
        bundle.putString("id", task.getString("instanceId"));
        bundle.putSerializable("data", JSON.parseObject(task.toJSONString(), EventTask.class));
        bundle.putString("taskInstanceId", task.getString("taskInstanceId"));
        EventRecordDetailActivity detail = start(intent(EventRecordDetailActivity.class, bundle));
        return (EventFollowFragment) detail.fragments.get(0);
    }

    /** Fills and submits the action popup the way a user does. */
    static void submitPopup(EventFollowFragment follow, String comment, int radioGroupId) {
        // Views in the popup are looked up by numeric id. The first is cast to the comment
        // EditText; when radioGroupId is not 0, the group's first button is checked; the view at
        // the last id is clicked to submit.
        View pop = follow.actionPopup.getContentView();
        ((EditText) pop.findViewById(2131296663)).setText(comment);
        if (radioGroupId != 0) {
            RadioGroup group = pop.findViewById(radioGroupId);
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        pop.findViewById(2131297785).performClick();
    }

    @Test
    public void claimThenVerifyClosesTheEvent() {
        // Opened with PAGE 7, the unclaimed task must show its claim button before the claim is
        // made.
        EventFollowFragment follow = openTask(7);
        assertEquals(View.VISIBLE, follow.claimButton.getVisibility());
        follow.claimButton.performClick();
        // The claim is seen first on the stored record; the fragment must then offer verify once
        // it has handled the reply.
        waitUntil("claimed", () -> task.getIntValue("claimStatus") == 1);
        waitUntil("verify offered", () -> follow.verifyButton.getVisibility() == View.VISIBLE);

        follow.verifyButton.performClick();
        // The verify popup takes a comment and the first choice of its radio group. Once
        // verifyStatus is 1, the event found by instanceId must have eventStatus 3.
        submitPopup(follow, "现场核实属实", 2131297321);
        waitUntil("verified", () -> task.getIntValue("verifyStatus") == 1);
        JSONObject event = server().store.byId("events", task.getString("instanceId"));
        assertEquals(3, event.getIntValue("eventStatus"));
        waitUntil("verified label", () -> follow.verifiedStatusView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSupplementIsListedAsItsStepsOpinion() {
        // On PAGE 4 a supplement adds a step, so followList grows to two entries and the second
        // one carries the comment.
        EventFollowFragment follow = openTask(4);
        follow.supplementButton.performClick();
        submitPopup(follow, "已联系环卫所", 0);
        waitUntil("the step listed", () -> follow.followList.size() == 2);
        assertEquals("已联系环卫所", follow.followList.get(1).getComment());   // shown as 办理意见
    }

    @Test
    public void handleRecordsTheDisposal() {
        EventFollowFragment follow = openTask(4);
        follow.handleButton.performClick();
        submitPopup(follow, "已更换井盖", 0);
        JSONObject event = server().store.byId("events", task.getString("instanceId"));
        // The value is compared with Integer 3 through equals, so a stored string "3" would not
        // pass; the status must be kept as a number.
        waitUntil("handled", () -> Integer.valueOf(3).equals(event.get("eventStatus")));
        // Exactly one follow step carries the comment. The host activity must then finish with
        // RESULT_OK.
        assertTrue(server().store.find("eventFollows", f -> "已更换井盖".equals(f.getString("comment"))).size() == 1);
        Activity host = follow.getActivity();
        waitUntil("closed with the result", () -> host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // 上报记录 reads the handled event's status as the number it is
        EventReportNew row = ((BaseApplication) RuntimeEnvironment.getApplication()).apiService
                .loadReportHistory(new java.util.HashMap<>()).blockingFirst().getData().getRows().get(0);
        assertEquals(Integer.valueOf(3), row.getEventStatus());
    }
}
