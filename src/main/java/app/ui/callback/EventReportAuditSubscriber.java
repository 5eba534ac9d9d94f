/*
 * Handles the audit submission for a reported event. Code 0 shows the success toast, sets
 * RESULT_OK and finishes the host; any other code shows the server message and leaves the screen
 * open.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.BaseResponse;

import app.util.AppUtils;

/**
 * Audit result of a reported event: on success the host closes with RESULT_OK.
 */
public class EventReportAuditSubscriber extends BaseSubscriber {
    public final ReportyVerifyEventDetailNewF fragment;

    public EventReportAuditSubscriber(ReportyVerifyEventDetailNewF fragment) {
        // The host activity is read when the subscriber is built, so the fragment must already be
        // attached at that point.
        super(fragment.getHostActivity(), true);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse base = (BaseResponse) response;
        if (base.getCode() != 0) {
            AppUtils.showToast(base.getMsg());
            return;
        }
        AppUtils.showToast("提交成功");
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }
}
