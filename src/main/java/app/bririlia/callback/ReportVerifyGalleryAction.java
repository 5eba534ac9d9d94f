/*
 * Reuses ValueHolder's clearValue hook to open the image picker for the verify screen with request
 * code 1001.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportVerifyGalleryAction extends ValueHolder {

    public final ReportVerifyEventActivity activity;

    public ReportVerifyGalleryAction(ReportVerifyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithResult(activity, false, 1001);
    }
}
