/*
 * Starts video recording from ReportEventActivity when clearValue is called, passing 61 to the
 * launcher. Despite the class name, the code here records video rather than taking a photo.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventCameraAction extends ValueHolder {

    public final ReportEventActivity activity;

    public ReportEventCameraAction(ReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(this.activity, 61);
    }

}
