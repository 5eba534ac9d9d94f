/*
 * Loads a saved event report into the report activity: code zero restores the returned report and
 * refreshes the form from it, while an error code shows the server message.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

public class ReportEventLoadSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            EventReportNew report = (EventReportNew) dat.getData();
            // Unlike the import path, the report is passed on as returned, ids and media included.
            ReportEventActivity.restoreSavadEventStatic(activity, report);
            ReportEventActivity.restoreFromSavedStatic(activity);
        }
    }

    private final ReportEventActivity activity;

    public ReportEventLoadSubscriber(ReportEventActivity activity) {
        this.activity = activity;
    }

}
