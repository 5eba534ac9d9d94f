/*
 * Handles touches on the description field of the event-verify screen. Each touch points
 * editVoiceInput at editDescription. ACTION_DOWN shows the shared PopupHelper popup when the
 * required permissions are held, and otherwise requests them with a null callback. Other actions
 * go to the parent handler.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.ReportVerifyEventActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class ReportVerifyTouchListener3 extends OutsideTouchListener {

    public final ReportVerifyEventActivity activity;

    public ReportVerifyTouchListener3(ReportVerifyEventActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The target is reassigned on every event, before the action check.
        activity.editVoiceInput = activity.editDescription;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            boolean flag = activity.hasRequiredPermissions();
            if (flag) {
                PopupHelper.getInstance(activity.getBaseApplication()).show();
            } else {
                activity.requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(view, motionEvent);
        }
        // Returns false, so the event is never marked consumed here.
        return false;
    }
}
