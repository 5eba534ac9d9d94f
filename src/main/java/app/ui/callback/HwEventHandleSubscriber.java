/*
 * Handles the handle-event submission. A non-zero code shows the server message and keeps the
 * screen. Code 0 shows the success toast, dismisses actionPopup if it exists, sets RESULT_OK and
 * finishes the host.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Handle result: on success the popup closes and the host finishes with RESULT_OK, like a saved
 * handle follow-up.
 */
public class HwEventHandleSubscriber extends BaseSubscriber {
    public final EventFollowFragment fragment;

    public HwEventHandleSubscriber(EventFollowFragment fragment) {
        // getHostActivity is called here, so the fragment must be attached when this subscriber is
        // created.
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
        if (fragment.actionPopup != null) {
            fragment.actionPopup.dismiss();
        }
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }
}
