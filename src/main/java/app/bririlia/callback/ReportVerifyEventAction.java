/*
 * Overriding clearValue makes a clear request on this holder open the image picker for the
 * verify-event activity, passing false and request code 1001 to ActivityLauncher.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyEventFristA;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyEventAction extends ValueHolder {

    public ReportVerifyEventAction(ReportVerifyEventFristA activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithResult(activity, false, 1001);
    }

    private final ReportVerifyEventFristA activity;

}
