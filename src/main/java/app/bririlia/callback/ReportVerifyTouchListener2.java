/*
 * On every touch, points the activity's voiceInputText at descInput. A press shows the shared
 * popup if the required permissions are held and requests them otherwise; any other action goes to
 * the base outside-touch handling.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.ReportVerifyActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class ReportVerifyTouchListener2 extends OutsideTouchListener {
    public final ReportVerifyActivity activity;

    public ReportVerifyTouchListener2(ReportVerifyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent view) {

        // This is assigned on every event, including non-press ones, before the action is checked.
        activity.voiceInputText = activity.descInput;
        if (view.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.hasRequiredPermissions()) {

                PopupHelper.getInstance(activity.getBaseApplication()).show();

            } else {
                activity.requestPermissionGroup802((ValueHolder) null);
            }

        } else {
            super.onTouch(v, view);
        }
        // Always returns false, so the event is not consumed and the view keeps its normal touch
        // handling.
        return false;
    }


}
