/*
 * clearValue opens the image picker for a result from the report verify activity, passing false
 * and 1001.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyDialogCallback extends ValueHolder {
    public final ReportVerifyActivity activity;

    public ReportVerifyDialogCallback(ReportVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithResult(activity, false, 1001);
    }
}
