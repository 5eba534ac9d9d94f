/*
 * A ValueHolder whose clearValue calls startImagePickerWithResult on the report event activity,
 * passing false and 1001.
 */
package app.solvero;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventFileAction extends ValueHolder {

    public final SolveRoManagementReportEventActivity activity;

    public ReportEventFileAction(SolveRoManagementReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePickerWithResult(this.activity, false, 1001);
    }


}
