/*
 * Reuses ValueHolder's clearValue hook to start video recording for the verify screen with request
 * code 61.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyCaptureAction extends ValueHolder {

    public final ReportVerifyEventActivity activity;

    public ReportVerifyCaptureAction(ReportVerifyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(activity, 61);
    }
}
