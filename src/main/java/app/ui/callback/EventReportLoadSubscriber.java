/*
 * On a successful response, fills the detail form from the fragment's eventReport rather than from
 * the response body. It then casts the host to BaseApiServiceActivity and loads the report-to type
 * list into setEventTypes. The response is checked only for its code; a failure shows the server
 * message and leaves the form as it was.
 */
package app.ui.callback;

import com.zenrira.bririlia.activity.BaseApiServiceActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.BaseResponse;

import app.util.AppUtils;

/**
 * Audit process of a reported event: on success the form shows the report and its pictures, and
 * the report types are loaded.
 */
public class EventReportLoadSubscriber extends BaseSubscriber {
    public final ReportyVerifyEventDetailNewF fragment;

    public EventReportLoadSubscriber(ReportyVerifyEventDetailNewF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse base = (BaseResponse) response;
        if (base.getCode() != 0) {
            AppUtils.showToast(base.getMsg());
            return;
        }
        fragment.locationText.setText(fragment.eventReport.getEventAddress());
        fragment.descriptionEdit.setText(fragment.eventReport.getEventDesc());
        // Source pictures and source videos share one list and adapter, pictures first.
        fragment.pictureList.clear();
        fragment.appendPicturePaths(fragment.eventReport.getSrcPicture(), fragment.pictureList, fragment.pictureAdapter);
        fragment.appendPicturePaths(fragment.eventReport.getSrcVideo(), fragment.pictureList, fragment.pictureAdapter);
        // Disposal pictures are kept in their own list and adapter, apart from the source media.
        fragment.disposalPictureList.clear();
        fragment.appendPicturePaths(fragment.eventReport.getDisposalResultPicture(), fragment.disposalPictureList, fragment.disposalAdapter);
        ((BaseApiServiceActivity) fragment.getHostActivity()).loadEnumList("REPORT_TO_TYPE", items -> fragment.setEventTypes(items));
    }
}
