/*
 * Runs the leader's assign flow under Robolectric. TaskAssignedActivity opens
 * AssignChooseNumberActivity, and the picked member comes back as an activity result. The
 * submitted task is then checked in the server's leaderAssigns list and in the leader's records
 * fragment. The receiving user then signs in on the same server and reaches the task through
 * TaskMsgListActivity and TaskAssignedDetailActivity. The other tests feed results straight into
 * onActivityResult, open the voice popup, and read a member row's phone. Screens are started with
 * start() and followed with next(), and waits poll until server replies reach the views.
 */
package com.zenrira.bririlia.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.AssignChooseNumberActivity;
import com.zenrira.bririlia.activity.SupervisionActivity;
import com.zenrira.bririlia.activity.TaskAssignedActivity;
import com.zenrira.bririlia.activity.TaskAssignedDetailActivity;
import com.zenrira.bririlia.activity.TaskAssignedListActivity;
import com.zenrira.bririlia.activity.TaskMsgListActivity;
import com.zenrira.bririlia.fragment.TaskAssignedListFragment;
import com.zenrira.bririlia.model.ContactFourBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.util.popup.PopupHelper;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task assigned to a person picked in the org tree: in the leader's records, and in the receiver's messages to open. */
@RunWith(RobolectricTestRunner.class)
public class AssignedTaskFlowTest {

    private BackendServer server;

    @Before
    public void signedInAsLeader() {
        server = TestSupport.server();
        // Reset comes before signing in, so the sign-in is made against the reset server.
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "7");
    }

    @Test
    public void thePickedPersonGetsTheTask() {
        TaskAssignedActivity assign = start(new Intent(RuntimeEnvironment.getApplication(), TaskAssignedActivity.class));
        // Tapping the receivers field starts the picker. next() takes the intent it started, and
        // the result is later handed back against that same intent.
        assign.receiversText.performClick();
        Intent pick = next(assign);
        AssignChooseNumberActivity chooser = start(pick);
        // Waits both for the org list to be loaded and for its two rows to be bound; the second
        // row is the org picked below.
        waitUntil("the org tree", () -> chooser.areaList != null && chooser.treeRecycler.getChildCount() == 2);
        View west = chooser.treeRecycler.getChildAt(1);
        assertEquals("城西街道", ((TextView) west.findViewById(R.id.tree_node_name)).getText().toString());
        west.performClick();
        // Tapping an org loads its members, and two rows are expected.
        waitUntil("the org's members", () -> chooser.memberRecycler.getChildCount() == 2);
        chooser.memberRecycler.getChildAt(0).performClick();
        chooser.submitText.performClick();
        // The picker sets RESULT_OK on confirm. Robolectric does not pass the result back on its
        // own, so it is handed to the assign screen against the pick intent.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(assign).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The chosen member's name appearing in the receivers field shows that the result was
        // read.
        assertEquals("李网格", assign.receiversText.getText().toString());

        assign.contentInput.setText("核查城西河道垃圾");
        assign.findViewById(R.id.btn_assigned_submit).performClick();
        // The submit is asynchronous, so the store is polled until exactly one assignment is kept.
        waitUntil("the task kept", () -> server.store.list("leaderAssigns").size() == 1);

        // The right button of the assign screen opens the leader's records screen.
        assign.rightButton.performClick();
        TaskAssignedListActivity records = start(next(assign));
        TaskAssignedListFragment mine = (TaskAssignedListFragment) records.fragments.get(0);
        // Waiting for firstLoad to turn false as well as for the row makes sure the fragment's
        // first load has finished.
        waitUntil("the assigned task listed", () -> mine.leaderAssignList.size() == 1 && !mine.firstLoad);
        assertEquals("核查城西河道垃圾", mine.leaderAssignList.get(0).getContent());
        assertEquals("李网格", mine.leaderAssignList.get(0).getSendAndReceiveObj());

        // Switches to the receiving user on the same server, so the same task is now seen from the
        // receiver's side.
        TasksTestSupport.signIn("wangge02", "Wg@654321", "0");
        TaskMsgListActivity messages = start(new Intent(RuntimeEnvironment.getApplication(), TaskMsgListActivity.class));
        waitUntil("the assignment message", () -> messages.recyclerView.getChildCount() == 1);
        messages.recyclerView.getChildAt(0).performClick();
        // The started activity is polled with peek, which leaves it in place for next() to take.
        waitUntil("the message opened", () -> shadowOf(messages).peekNextStartedActivity() != null);
        TaskAssignedDetailActivity detail = start(next(messages));
        waitUntil("the task detail", () -> "核查城西河道垃圾".equals(detail.contentText.getText().toString()));
        assertEquals("张网格", detail.sendUserText.getText().toString());
        assertEquals(View.VISIBLE, detail.replyLayout.getVisibility());
    }

    /**
     * A photo whose file does not exist makes the upload fail. After that, the loading HUD must go
     * away and nothing may be kept on the server.
     */
    @Test
    public void aPhotoThatFailsToGoUpLeavesTheFormUsable() {
        TaskAssignedActivity assign = start(new Intent(RuntimeEnvironment.getApplication(), TaskAssignedActivity.class));
        ContactFourBean receiver = new ContactFourBean();
        receiver.setUserId(server.store.first("users", "loginName", "wangge02").getString("id"));
        receiver.setRealName("李网格");
        // Feeds the receiver result directly instead of going through the picker, with the user id
        // looked up from the server's users.
        assign.onActivityResult(TaskAssignedActivity.REQUEST_RECEIVERS, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Collections.singletonList(receiver))));
        ImageItem deleted = new ImageItem(); // picked, then deleted from the phone before the upload
        // The path points into the cache dir at a file that is never created.
        deleted.path = new File(assign.getCacheDir(), "deleted.jpg").getPath();
        assign.onActivityResult(TaskAssignedActivity.REQUEST_PHOTOS, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(deleted))));
        assign.contentInput.setText("核查城西河道垃圾");
        assign.findViewById(R.id.btn_assigned_submit).performClick();
        // The HUD disappearing marks the end of the failed upload; settle() then drains whatever
        // is still pending before the count is checked.
        waitUntil("the loading hud gone", () -> !assign.uploadManager.loading.isShowing());
        TestSupport.settle();
        assertEquals(0, server.store.list("leaderAssigns").size());
    }

    /**
     * Opens and finishes SupervisionActivity first, then shows the assign screen's voice popup
     * with the listed permissions granted; the popup must be showing.
     */
    @Test
    public void theVoiceNoteRecordsOnTheAssignForm() {
        // 督办 was opened and left before; it records voice notes too.
        start(new Intent(RuntimeEnvironment.getApplication(), SupervisionActivity.class)).finish();
        TaskAssignedActivity assign = start(new Intent(RuntimeEnvironment.getApplication(), TaskAssignedActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        assign.showPopup(null);
        try {
            assertTrue(assign.hasPopup());
        } finally {
            // Hidden in finally, so the popup is closed even when the assertion fails.
            PopupHelper.getInstance(assign).hide();
        }
    }

    /**
     * Reaches the members the same way as the first test, then reads the first row's phone text by
     * a raw view id.
     */
    @Test
    public void theOrgsMembersShowTheirPhone() {
        TaskAssignedActivity assign = start(new Intent(RuntimeEnvironment.getApplication(), TaskAssignedActivity.class));
        assign.receiversText.performClick();
        AssignChooseNumberActivity chooser = start(next(assign));
        waitUntil("the org tree", () -> chooser.areaList != null && chooser.treeRecycler.getChildCount() == 2);
        chooser.treeRecycler.getChildAt(1).performClick();
        waitUntil("the org's members", () -> chooser.memberRecycler.getChildCount() == 2);
        // the row's phone view (ContactChooseNumberAdapter) shows 李网格's work phone
        assertEquals("13800000002", ((TextView) chooser.memberRecycler.getChildAt(0).findViewById(2131297782)).getText().toString());
    }
}
