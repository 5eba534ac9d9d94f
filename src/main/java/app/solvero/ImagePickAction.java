/*
 * A ValueHolder whose clearValue starts video recording, not image picking, from the fragment's
 * host activity with the argument 61.
 */
package app.solvero;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ImagePickAction extends ValueHolder {

    public final SolveRoManagementEventFollowFragment fragment;

    public ImagePickAction(SolveRoManagementEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(this.fragment.getHostActivity(), 61);
    }


}
