/*
 * Only casts the response to BaseResponse and does nothing with it. The base activity goes to the
 * one-argument superclass constructor, and the report event activity is not kept.
 */
package app.solvero;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

public class ReportEventSilentSubscriber extends BaseSubscriber{
    public ReportEventSilentSubscriber(SolveRoManagementReportEventActivity activity, Activity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
    }
}
