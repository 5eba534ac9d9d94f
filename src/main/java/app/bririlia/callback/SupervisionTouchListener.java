/*
 * Touch listener for SupervisionActivity. On ACTION_DOWN it shows the shared PopupHelper popup
 * when the activity's required permissions are held, and otherwise requests them with a null
 * callback. Every other action goes to OutsideTouchListener.onTouch.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.SupervisionActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class SupervisionTouchListener extends OutsideTouchListener {

    public final SupervisionActivity activity;
    public SupervisionTouchListener(SupervisionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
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
        // Returns false for every action, so the view still gets the event.
        return false;
    }
}
