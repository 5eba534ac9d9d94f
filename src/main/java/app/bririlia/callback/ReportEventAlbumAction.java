/*
 * Starts an image picker with result for ReportEventActivity when clearValue is called, passing
 * false and 1001 exactly as given.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventAlbumAction extends ValueHolder {

    public final ReportEventActivity activity;

    public ReportEventAlbumAction(ReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithResult(this.activity, false, 1001);
    }

}
