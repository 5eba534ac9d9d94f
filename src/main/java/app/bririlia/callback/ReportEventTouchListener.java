/*
 * Starts voice input for ReportEventActivity's description field on touch. Every touch first
 * points editSpeechResult at editDescription. A press then shows the shared PopupHelper popup when
 * permissions are granted, or requests them otherwise. Any other action goes to
 * OutsideTouchListener.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.ReportEventActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class ReportEventTouchListener extends OutsideTouchListener {

    public final ReportEventActivity activity;

    public ReportEventTouchListener(ReportEventActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Set on every action, including the non-press ones, so the result target is in place
        // before the popup can deliver text.
        this.activity.editSpeechResult = this.activity.editDescription;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.activity.hasRequiredPermissions()) {
                PopupHelper.getInstance(this.activity.getBaseApplication()).show();
            } else {
                // Passes null, so no follow-up action is attached to the permission request, and
                // the popup is not shown on this press.
                this.activity.requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(view, motionEvent);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
