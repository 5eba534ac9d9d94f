/*
 * Walks the leader's task assignment screen against the shared BackendServer. It submits with no
 * receivers, picks receivers through the chooser's result, types content, submits again, then
 * reads the saved task from the server store. The chooser screen is never run; its result is
 * handed back directly with a one-item list. The test waits for the success dialog, since the
 * reply comes asynchronously, then checks the stored content and the receiver and sender ids. The
 * server address property is saved before the class and restored after it.
 */
package com.zenrira.bririlia.core;

import android.app.Activity;
import android.content.Intent;

import app.dialog.MessageDialog;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AssignChooseNumberActivity;
import com.zenrira.bririlia.activity.TaskAssignedActivity;
import com.zenrira.bririlia.model.ContactFourBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The leader's task assignment: receivers picked, content typed, the task kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class TaskAssignedTest {
    static BackendServer server;
    static String serverSetting;

    @BeforeClass
    public static void startServer() {
        // Saved first so stopServer can restore or clear it.
        serverSetting = System.getProperty("bririlia.server");
        server = BackendServer.shared();
        // The reset leaves leaderAssigns holding only what this test sends, so the count of one
        // below holds.
        server.reset();
    }

    @AfterClass
    public static void stopServer() {
        if (serverSetting != null) {
            System.setProperty("bririlia.server", serverSetting);
        } else {
            System.clearProperty("bririlia.server");
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil("the reply", condition);
    }

    @Test
    public void pickedReceiversGetTheTypedTask() {
        com.zenrira.bririlia.TestSupport.signIn("wangge01", "7"); // the leader logged in: a token the stand-in keeps
        TaskAssignedActivity activity = Robolectric.buildActivity(TaskAssignedActivity.class).setup().get();

        // Submitting before any receiver is picked must stop at the prompt toast.
        activity.findViewById(R.id.btn_assigned_submit).performClick();
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_assigned_receivers).performClick();
        // The receivers field starts the chooser; its intent is captured, not run.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignChooseNumberActivity.class.getName(), pick.getComponent().getClassName());
        ContactFourBean receiver = new ContactFourBean();
        receiver.userId = "worker-7";
        receiver.realName = "李网格";
        ArrayList<ContactFourBean> picked = new ArrayList<>();
        picked.add(receiver);
        // The chooser's reply is fed back as RESULT_OK with a ContactFourBean list under "data",
        // and the screen shows the picked name in receiversText.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        assertEquals("李网格", activity.receiversText.getText().toString());

        activity.contentInput.setText("核查河道垃圾");
        activity.findViewById(R.id.btn_assigned_submit).performClick();
        // The success dialog comes once the server has kept the task.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // The store keeps the sent task: content as typed, and a first assignSend entry carrying
        // the picked userId as receiveUserId along with a sender id.
        List<JSONObject> kept = server.store.list("leaderAssigns");
        assertEquals(1, kept.size());
        assertEquals("核查河道垃圾", kept.get(0).getString("content"));
        assertEquals("worker-7", kept.get(0).getJSONArray("assignSend").getJSONObject(0).getString("receiveUserId"));
        assertEquals("P10001", kept.get(0).getJSONArray("assignSend").getJSONObject(0).getString("sendUserId"));
    }
}
