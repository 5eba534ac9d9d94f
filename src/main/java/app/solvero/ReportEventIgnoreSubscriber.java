/*
 * Takes a response and only casts it to BaseResponse, so any other type throws ClassCastException.
 * The activity argument is neither stored nor passed on.
 */
package app.solvero;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

public class ReportEventIgnoreSubscriber extends BaseSubscriber{
    public ReportEventIgnoreSubscriber(SolveRoManagementReportEventActivity activity) {

    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
    }
}
