/*
 * Touch listener for the follow-up verify screen that acts on the press-down. On ACTION_DOWN it
 * shows the PopupHelper popup when the base activity reports the required permissions. Otherwise
 * it requests the permission group with a null value holder. Every other action is handed to
 * OutsideTouchListener's handling.
 */
package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class EventFollowVerifyTouchListener extends OutsideTouchListener {

    public final EventFollowVerifyFragment fragment;

    public EventFollowVerifyTouchListener(EventFollowVerifyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.getBaseActivity().hasRequiredPermissions()) {
                PopupHelper.getInstance(fragment.getBaseApplication()).show();
            } else {
                fragment.getBaseActivity().requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(v, event);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
