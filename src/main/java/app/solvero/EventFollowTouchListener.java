/*
 * Handles touches for the follow fragment. On a finger press it starts the shared PopupHelper if
 * the base activity already holds its required permissions, and otherwise asks for them. Every
 * other touch action goes to OutsideTouchListener.
 */
package app.solvero;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class EventFollowTouchListener extends OutsideTouchListener {
    public final SolveRoManagementEventFollowFragment fragment;

    public EventFollowTouchListener(SolveRoManagementEventFollowFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.fragment.getBaseActivity().hasRequiredPermissions()) {
                PopupHelper.getInstance(this.fragment.getBaseApplication()).start();
            } else {
                fragment.getBaseActivity().requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(v, event);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
