/*
 * Uses the clearValue hook to open the image picker from the fragment's host activity, passing 3,
 * true and 101.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.EventFollowFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class EventFollowVideoCallback extends ValueHolder {

    public final EventFollowFragment fragment;

    public EventFollowVideoCallback(EventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        // No value is cleared here; the hook only launches the picker.
        ActivityLauncher.INSTANCE.startImagePicker(fragment.getHostActivity(), 3, true, 101);
    }
}
