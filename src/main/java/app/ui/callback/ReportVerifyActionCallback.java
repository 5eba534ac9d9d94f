/*
 * Callback whose clearValue starts video recording from the host activity of the report verify
 * fragment, passing the fixed request value 61.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyActionCallback extends ValueHolder {
    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifyActionCallback(ReportVerifyEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(fragment.getHostActivity(), 61);
    }
}
