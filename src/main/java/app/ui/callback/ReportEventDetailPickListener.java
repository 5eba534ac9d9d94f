/*
 * ValueHolder whose clearValue callback opens the image picker from the fragment's base activity.
 * It uses request code 1001, which the activity's result handling must match.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventDetailPickListener extends ValueHolder {

    public final ReportyVerifyEventDetailNewF fragment;

    public ReportEventDetailPickListener(ReportyVerifyEventDetailNewF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithResult(fragment.getBaseActivity(), false, 1001);
    }

}
