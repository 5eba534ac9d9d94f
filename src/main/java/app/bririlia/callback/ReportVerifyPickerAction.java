/*
 * Action for the event verification report screen whose clearValue opens the image picker.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyPickerAction extends ValueHolder {
    public final ReportVerifyEventActivity activity;

    public ReportVerifyPickerAction(ReportVerifyEventActivity activity){
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        // Passes null where the feedback action passes its maxImageCount, with true and 10 as the
        // other arguments.
        ActivityLauncher.INSTANCE.startImagePicker(activity, null, true, 10);
    }
}
