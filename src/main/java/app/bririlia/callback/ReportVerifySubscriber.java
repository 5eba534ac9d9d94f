/*
 * Loads a report for verification. A nonzero code shows the server message. Code 0 stores the
 * returned EventReportNew on the activity through ReportVerifyActivity.setEventReport and then
 * calls fillFromEventReport, in that order.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportVerifyActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

public class ReportVerifySubscriber extends BaseSubscriber {

    public final ReportVerifyActivity activity;

    public ReportVerifySubscriber(ReportVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // The data is cast without a null check, so a null report can be stored and then
            // filled from.
            ReportVerifyActivity.setEventReport(activity, (EventReportNew) baseResponse.getData());
            activity.fillFromEventReport();
        }
    }
}
