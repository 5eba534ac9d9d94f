/*
 * Touch handling for the task-assignment content field. Every touch makes the content field the
 * voice-input target. A press toggles the popup, and other touch actions go to the outside-touch
 * superclass.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.TaskAssignedActivity;

import app.listener.OutsideTouchListener;
import app.util.popup.PopupHelper;

public class TaskAssignedTouchListener extends OutsideTouchListener {

    public final TaskAssignedActivity activity;

    public TaskAssignedTouchListener(TaskAssignedActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs for every event, before the action check, so voice results always go to the
        // content field.
        activity.voiceInput = activity.contentInput;
        // Only ACTION_DOWN toggles the popup: it hides the popup if one is shown and opens one
        // otherwise.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.hasPopup()) {
                PopupHelper.getInstance(activity.getActivityContext()).hide();
            }
            else {
                activity.showPopup(null);
            }
        }
        else {
            super.onTouch(v, event);
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
