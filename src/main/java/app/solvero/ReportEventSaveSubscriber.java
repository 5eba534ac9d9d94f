/*
 * Handles the answer to a save request from the report event screen. A nonzero code shows the
 * server message and keeps the screen open. Code 0 shows a saved toast and finishes the report
 * event activity, not the baseActivity that was given to the superclass.
 */
package app.solvero;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

public class ReportEventSaveSubscriber extends BaseSubscriber {
    public final SolveRoManagementReportEventActivity activity;

    public ReportEventSaveSubscriber(SolveRoManagementReportEventActivity activity, Activity baseActivity, boolean showProgress) {
        super(baseActivity, showProgress);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        boolean hasCode = response.getCode() != 0;
        if(hasCode) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        AppUtils.showToast("暂存成功");
        this.activity.finish();
    }
}
