/*
 * Stores the event report from the server on the follow fragment's eventReport field when the code
 * is 0. A nonzero code is dropped silently and leaves the field as it was.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

public class EventReportSubscriber2 extends BaseSubscriber {

    private final ReportVerifyEventFollowFragment fragment;

    public EventReportSubscriber2(ReportVerifyEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<EventReportNew> typed = (BaseResponse<EventReportNew>) response;
        if (typed.getCode() != 0) {
            return;
        }

        // Assigned as is, so a null payload with code 0 clears the field.
        fragment.eventReport = typed.getData();
    }
}
