/*
 * Imports a previously reported event into ReportVerifyActivity's form. On success the returned
 * report is handed to the activity. Its id, temporary storage id, source media and disposal fields
 * are then cleared, and fillFromEventReport redraws the form. The form keeps the reported content
 * without those fields.
 */
package app.bririlia.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportVerifyActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

public class ReportImportSubscriber extends BaseSubscriber {

    public final ReportVerifyActivity activity;

    public ReportImportSubscriber(ReportVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            // A failure with no server message falls back to a fixed import-failed toast.
            if (TextUtils.isEmpty(response.getMsg())) {
                AppUtils.showToast("导入失败");
            } else {
                AppUtils.showToast(response.getMsg());
            }
            return;
        }

        EventReportNew report = (EventReportNew) response.getData();
        // A success code with null data means there is no earlier report to copy, and a separate
        // failure message is shown.
        if (report == null) {
            AppUtils.showToast("首次上报无历史记录，导入失败。");
            return;
        } else {
            AppUtils.showToast("导入成功");
            ReportVerifyActivity.setEventReport(this.activity, report);
            // These resets expect setEventReport to have left activity.eventReport non-null. The
            // two ids become empty strings; the media and disposal fields become null.
            this.activity.eventReport.setId("");
            this.activity.eventReport.setTemporaryStorageId("");
            this.activity.eventReport.setSrcVideo(null);
            this.activity.eventReport.setSrcPicture(null);
            this.activity.eventReport.setSrcAudio(null);
            this.activity.eventReport.setDisposalResultVideo(null);
            this.activity.eventReport.setDisposalResult(null);
            this.activity.eventReport.setDisposalResultPicture(null);
            this.activity.eventReport.setDisposalMethod(null);

            // This runs last so the form shows the report after the fields have been cleared.
            this.activity.fillFromEventReport();
        }
    }
}
