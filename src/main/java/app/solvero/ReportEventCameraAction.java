/*
 * A ValueHolder whose clearValue starts video recording from the report event activity with the
 * argument 61, as ImagePickAction does from the follow fragment's host activity.
 */
package app.solvero;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventCameraAction extends ValueHolder {


    public final SolveRoManagementReportEventActivity activity;

    public ReportEventCameraAction(SolveRoManagementReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(this.activity, 61);
    }


}
