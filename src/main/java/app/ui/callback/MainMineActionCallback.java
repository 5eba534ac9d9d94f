/*
 * Callback whose clearValue opens the image picker from the host activity of the mine fragment,
 * using fixed picker options and the request value 11.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.MainMineFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class MainMineActionCallback extends ValueHolder {
    public final MainMineFragment fragment;

    public MainMineActionCallback(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithOptions(
                fragment.getHostActivity(), 1, false, 11, true, true);
    }
}
