/*
 * Reuses ValueHolder's clearValue hook to open the image picker for the report screen with request
 * code 10.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventAction extends ValueHolder {

    public final ReportEventActivity activity;

    public ReportEventAction(ReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(activity, null, true, 10);
    }
}
