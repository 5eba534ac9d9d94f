/*
 * Imports the last reported event into the report form as a starting point: an error shows the
 * server message or a fallback, null data tells the user there is no history, and a returned
 * report is restored into the activity with its ids, source media and disposal fields cleared
 * before the form is refreshed.
 */
package app.bririlia.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

public class ReportEventImportSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            String msg = dat.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                AppUtils.showToast(dat.getMsg());
            } else {
                AppUtils.showToast("导入失败");
            }
            return;
        }
        EventReportNew report = (EventReportNew) dat.getData();
        if (report == null) {
            // Null data means no earlier report exists, and the form stays as it was.
            AppUtils.showToast("首次上报无历史记录，导入失败。");
        } else {
            AppUtils.showToast("导入成功");

            ReportEventActivity.restoreSavadEventStatic(activity, report);
            // Ids become empty strings, not null, so the restored event carries no id from the
            // earlier record or its temporary copy.
            activity.savedEvent.setId("");
            activity.savedEvent.setTemporaryStorageId("");

            activity.savedEvent.setSrcVideo(null);
            activity.savedEvent.setSrcPicture(null);
            activity.savedEvent.setSrcAudio(null);

            activity.savedEvent.setDisposalResultVideo(null);
            activity.savedEvent.setDisposalResult(null);
            activity.savedEvent.setDisposalResultPicture(null);
            activity.savedEvent.setDisposalMethod(null);

            ReportEventActivity.restoreFromSavedStatic(activity);
        }
    }

    private final ReportEventActivity activity;

    public ReportEventImportSubscriber(ReportEventActivity activity) {
        this.activity = activity;
    }

}
