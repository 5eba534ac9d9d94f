/*
 * Touch listener that acts on the press itself: on ACTION_DOWN it shows the PopupHelper popup when
 * the host activity has the required permissions and asks for them otherwise; every other action
 * goes to the OutsideTouchListener base.
 */
package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.fragment.EventFollowFragment;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class EventFollowTouchListener extends OutsideTouchListener {
    public final EventFollowFragment fragment;

    public EventFollowTouchListener(EventFollowFragment fragment,
                                    Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        // ACTION_DOWN is handled here and never passed to the base class.
        if (action == MotionEvent.ACTION_DOWN) {
            if (fragment.getBaseActivity().hasRequiredPermissions()) {
                PopupHelper.getInstance(fragment.getBaseApplication()).show();
            } else {
                fragment.getBaseActivity().requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(v, event);
        }
        // Always returns false, so the event is never marked consumed here, whatever the base
        // class returned.
        return result;
    }
}
