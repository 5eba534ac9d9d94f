/*
 * Checks supervision of a reported task. The task's follow-up fragment shows the supervise button
 * once it has loaded. Tapping the button starts SupervisionActivity, and the opinion typed there
 * is stored under "supervisions" with the task's instanceId. The supervision records screen then
 * lists that one record. Every step that depends on the network is polled with waitUntil.
 */
package com.zenrira.bririlia.events;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.SupervisionActivity;
import com.zenrira.bririlia.activity.SupervisionRecordsActivity;
import com.zenrira.bririlia.fragment.EventFollowFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.next;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Supervision: an overdue event's follow-up page offers 督办; the opinion is kept and listed in the records. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionFlowTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
    }

    @Test
    public void supervisionIsKeptAndListed() {
        JSONObject task = EventRulesTest.reportedTask();
        EventFollowFragment follow = EventRulesTest.openTask(task, 101);
        // The button is shown only after the fragment has loaded the task, so the test waits for
        // VISIBLE before tapping.
        waitUntil("supervise offered", () -> follow.superviseButton.getVisibility() == View.VISIBLE);
        follow.superviseButton.performClick();

        // The fragment's activity only records the launch. The intent is started by hand so the
        // opinion can be typed on the real screen.
        Intent supervise = next(follow.getActivity());
        SupervisionActivity page = start(supervise);
        page.opinionEdit.setText("请尽快处置");
        page.submitView.performClick();
        waitUntil("supervision kept", () -> server().store.list("supervisions").size() == 1);
        JSONObject kept = server().store.list("supervisions").get(0);
        // The record is tied to the task by instanceId, not by the event id.
        assertEquals(task.getString("instanceId"), kept.getString("instanceId"));
        assertEquals("请尽快处置", kept.getString("superviseOpinion"));

        SupervisionRecordsActivity records = start(intent(SupervisionRecordsActivity.class, null));
        // The records screen loads asynchronously, so the wait is until exactly one row has
        // arrived.
        waitUntil("record listed", () -> records.records.size() == 1);
    }
}
