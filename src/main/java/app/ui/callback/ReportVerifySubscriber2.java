/*
 * Reads the submit reply of the report-verify follow-up fragment. Only code 0 counts as success.
 * Any other code shows the server's message and returns at once, leaving the popup and the host
 * screen open.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Handle result on the report-verify follow-up: on success the popup closes and the host finishes
 * with RESULT_OK.
 */
public class ReportVerifySubscriber2 extends BaseSubscriber {
    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifySubscriber2(ReportVerifyEventFollowFragment fragment) {
        super(fragment.getHostActivity(), true);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() != 0) {
            AppUtils.showToast(baseResp.getMsg());
            return;
        }
        AppUtils.showToast("提交成功");
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // RESULT_OK is set before finish(), so the screen that started this activity receives it
        // along with the result.
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }
}
