/*
 * A ValueHolder whose clearValue opens the image picker on the report event activity with null,
 * true and 10, where ImageCaptureAction passes 3, true and 2010.
 */
package app.solvero;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ReportEventPickAction extends ValueHolder {


    public final SolveRoManagementReportEventActivity activity;

    public ReportEventPickAction(SolveRoManagementReportEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(this.activity,null, true, 10);
    }


}
