/*
 * On clearValue, starts video recording for the verify event screen through ActivityLauncher with
 * the argument 61. Its other ValueHolder callbacks keep their inherited behaviour.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyEventFristA;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyCallback extends ValueHolder {
    public final ReportVerifyEventFristA activity;
    public ReportVerifyCallback(ReportVerifyEventFristA activity) {
        this.activity = activity;
    }
    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(activity, 61);
    }
}
