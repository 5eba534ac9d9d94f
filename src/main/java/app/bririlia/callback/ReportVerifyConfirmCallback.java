/*
 * clearValue launches video recording from the report verify activity through ActivityLauncher and
 * passes 61 along with it.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyConfirmCallback extends ValueHolder {
    public final ReportVerifyActivity activity;

    public ReportVerifyConfirmCallback(ReportVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(activity, 61);
    }
}
