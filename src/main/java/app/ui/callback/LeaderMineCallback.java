/*
 * ValueHolder for the leader mine tab whose clearValue opens the image picker from the fragment's
 * host activity with a fixed set of options.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.LeaderMineTabFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class LeaderMineCallback extends ValueHolder {
    public final LeaderMineTabFragment fragment;

    public LeaderMineCallback(LeaderMineTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        // No result is handled here; clearValue only starts the picker.
        ActivityLauncher.INSTANCE.startImagePickerWithOptions(
                fragment.getHostActivity(),
                null,
                false,
                11,
                true,
                true);
    }
}
