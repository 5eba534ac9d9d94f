/*
 * Uses the clearValue hook to start video recording from the fragment's host activity, passing 61.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.EventFollowFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class EventFollowPickCallback extends ValueHolder {

    public final EventFollowFragment fragment;

    public EventFollowPickCallback(EventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        // No value is cleared here; the hook only starts the recording screen.
        ActivityLauncher.INSTANCE.startVideoRecord(fragment.getHostActivity(), 61);
    }
}
