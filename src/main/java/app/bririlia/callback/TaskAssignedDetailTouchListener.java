/*
 * Opens the shared voice input popup for TaskAssignedDetailActivity when its view is pressed. With
 * permissions granted the PopupHelper popup is shown; otherwise the permission group is requested.
 * Any other touch action goes to OutsideTouchListener.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.TaskAssignedDetailActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class TaskAssignedDetailTouchListener extends OutsideTouchListener {

    public final TaskAssignedDetailActivity activity;

    public TaskAssignedDetailTouchListener(TaskAssignedDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Unlike the two report listeners, no target edit field is assigned before the popup
        // opens.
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
