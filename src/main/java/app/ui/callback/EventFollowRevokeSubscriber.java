/*
 * Handles the roll-back response of the report-verify follow-up. A non-zero code shows a fixed
 * failure toast and ignores the server message. Code 0 shows the success toast, closes the popup
 * if one is open and ends the host.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Return (roll back) result on the report-verify follow-up: on success the popup closes and the
 * host finishes with RESULT_OK.
 */
public class EventFollowRevokeSubscriber extends BaseSubscriber {
    public final ReportVerifyEventFollowFragment fragment;

    public EventFollowRevokeSubscriber(ReportVerifyEventFollowFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() != 0) {
            AppUtils.showToast("回退失败");
            return;
        }
        AppUtils.showToast("回退成功");
        // The popup may never have been opened, hence the null check before dismiss.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // The result is set before finish, so the caller receives RESULT_OK when the host closes.
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }
}
