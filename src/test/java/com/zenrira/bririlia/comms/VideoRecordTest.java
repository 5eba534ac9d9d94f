/*
 * Exercises the video recorder that a chat's camera panel opens. Each test seeds a server, signs
 * one user in, opens a chat with a second user and clicks the panel, which yields the recorder's
 * intent. The first test fires the fake surface holder's callbacks by hand so the camera opens,
 * presses and releases the record button, registers a frame for the clip so a thumbnail can be
 * made, then checks what confirm returns. The second runs the recorder to destroy with no surface
 * and checks its camera stays null. Setup goes through ChatOverMqttTest's static server field and
 * its helpers.
 */
package com.zenrira.bririlia.comms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.VideoRecord2Activity;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The chat's camera panel opens the video recorder; a held record button takes one clip, which confirm hands back. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    @Test
    public void aHeldRecordButtonTakesAClipThatConfirmReturns() {
        // ChatOverMqttTest's helpers read its static server field, so that field is replaced with
        // a fresh server before signing in.
        ChatOverMqttTest.server = TestSupport.server();
        ChatOverMqttTest.signIn(ChatOverMqttTest.server.store.first("users", "loginName", "wangge01"));
        TestSupport.system();
        ChatMessagingA chat = TestSupport.start(ChatOverMqttTest.chatWith(ChatOverMqttTest.server.store.first("users", "loginName", "wangge02")));
        chat.cameraPanel.performClick();
        // TestSupport.next gives the intent the chat started; it must name the recorder before
        // that intent is launched.
        Intent open = TestSupport.next(chat);
        assertEquals(VideoRecord2Activity.class.getName(), open.getComponent().getClassName());

        VideoRecord2Activity recorder = TestSupport.start(open);
        SurfaceHolder holder = recorder.surfaceView.getHolder();
        // No surface is created here, so each registered callback is told by hand that the surface
        // exists at 1080 by 1920; the camera is expected only after these calls.
        for (SurfaceHolder.Callback callback : shadowOf(recorder.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        assertNotNull(recorder.camera);

        // The frame is registered between press and release, once videoPath can be read and before
        // recording stops and the thumbnail is taken.
        press(recorder.recordButton, MotionEvent.ACTION_DOWN);
        // The device would write the clip; its first frame is what the thumbnail is taken from.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(recorder.videoPath), 1,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        press(recorder.recordButton, MotionEvent.ACTION_UP);
        assertFalse(recorder.recordButton.isEnabled());
        assertEquals(View.VISIBLE, recorder.replayButton.getVisibility());
        // The thumbnail arrives asynchronously, so the test polls until confirm becomes visible
        // instead of asserting at once.
        TestSupport.waitUntil("the thumbnail", () -> recorder.confirmButton.getVisibility() == View.VISIBLE);

        recorder.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        // Confirm returns RESULT_OK with the clip path under "path" and the thumbnail path under
        // "imagePath".
        assertEquals(recorder.videoPath, result.getStringExtra("path"));
        assertNotNull(result.getStringExtra("imagePath"));
    }

    @Test
    public void closingBeforeTheCameraOpensReleasesNothingItNeverHeld() {
        ChatOverMqttTest.server = TestSupport.server();
        ChatOverMqttTest.signIn(ChatOverMqttTest.server.store.first("users", "loginName", "wangge01"));
        TestSupport.system();
        ChatMessagingA chat = TestSupport.start(ChatOverMqttTest.chatWith(ChatOverMqttTest.server.store.first("users", "loginName", "wangge02")));
        chat.cameraPanel.performClick();
        // the surface never comes, so the camera is never opened; the back button closes the screen
        ActivityController<VideoRecord2Activity> recorder = Robolectric.buildActivity(VideoRecord2Activity.class, TestSupport.next(chat)).setup();
        recorder.get().backButton4.performClick();
        recorder.pause().stop().destroy();
        assertEquals(null, recorder.get().camera);
    }

    /**
     * One touch event at (10, 10) with the given action; a press and a release take two calls.
     */
    static void press(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }
}
