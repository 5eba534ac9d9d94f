/*
 * Drives two signature screens under Robolectric by feeding synthetic touch strokes into their
 * pads and checking that the save and clear buttons follow whether anything is drawn. The first
 * test starts SignaturePadMainA, tries to save an empty pad, draws, then clears. The second checks
 * that SignatureMainA's save button turns on after a stroke. The shared stroke helper sends a
 * down, move and up sequence, so each pad sees one complete gesture.
 */
package com.zenrira.bririlia.comms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.m_signature.SignatureMainA;
import com.zenrira.bririlia.ui.signature.SignaturePadMainA;
import com.zenrira.bririlia.ui.signature.views.SignaturePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signature screen as the fire-fighting check list opens it: saving needs a signature first. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @Test
    public void emptyPadIsNotSavedAndSigningEnablesTheButtons() {
        // The screen reads its extras from a Bundle nested under the key "bundle", not from
        // top-level extras.
        Bundle b = new Bundle();
        b.putInt("from", 0);
        b.putInt("type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignaturePadMainA.class).putExtra("bundle", b);
        SignaturePadMainA screen = TestSupport.start(intent);
        SignaturePad pad = screen.findViewById(R.id.signature_pad);
        // Gives the pad real 400 by 200 bounds so the stroke points below fall inside it.
        pad.layout(0, 0, 400, 200);

        // Saving an empty pad must show the prompt toast and leave the activity open; performClick
        // still reaches the listener even though the button is disabled.
        screen.saveButton.performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(screen.saveButton.isEnabled());

        stroke(pad, 20, 20, 200, 120);
        assertFalse(pad.isEmpty());
        assertTrue(screen.clearButton.isEnabled());
        assertTrue(screen.saveButton.isEnabled());
        // The SVG path starts with a move-to at the down point, so the first touch at (20, 20)
        // shows up as "M20.0 20.0".
        assertTrue(pad.getSignatureSvg().contains("M20.0 20.0"));

        screen.clearButton.performClick();
        assertTrue(pad.isEmpty());
        assertFalse(screen.saveButton.isEnabled());
    }

    @Test
    public void signingOnTheSignatureViewEnablesItsButtons() {
        SignatureMainA screen = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), SignatureMainA.class));
        screen.signatureView.layout(0, 0, 400, 200);
        stroke(screen.signatureView, 20, 20, 200, 120);
        // Runs the tasks posted to the main looper before the button is checked, so an update
        // posted there is seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.btnSave.isEnabled());
    }

    /**
     * Sends one gesture: down at the start point, a move to the midpoint 10 ms later, and up at
     * the end point 20 ms later; for (20, 20) to (200, 120) the move lands at (110, 70). Every
     * event carries the same down time t, which ties them into one gesture.
     */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
