/*
 * A ValueHolder whose clearValue opens the image picker from the fragment's host activity, passing
 * the arguments 3, true and 2010.
 */
package app.solvero;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ImageCaptureAction extends ValueHolder {

    public final SolveRoManagementEventFollowFragment fragment;

    public ImageCaptureAction(SolveRoManagementEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(this.fragment.getHostActivity(), Integer.valueOf(3), true, 2010);
    }


}
