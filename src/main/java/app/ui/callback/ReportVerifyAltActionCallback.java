/*
 * Callback whose clearValue opens the image picker from the host activity of the report verify
 * fragment, with the fixed arguments 3, true and 101.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyAltActionCallback extends ValueHolder {
    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifyAltActionCallback(ReportVerifyEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(fragment.getHostActivity(), 3, true, 101);
    }
}
