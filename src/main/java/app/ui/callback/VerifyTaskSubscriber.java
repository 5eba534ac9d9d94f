/*
 * Handles the verify reply on the event follow-up screen. Code 0 swaps the verify button for the
 * verified status view, sets RESULT_OK and closes the action popup. Any other code only shows the
 * server's message.
 */
package app.ui.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Verify result: on success the verify button gives way to the verified label and the popup closes.
 */
public class VerifyTaskSubscriber extends BaseSubscriber {
    public final EventFollowFragment fragment;

    public VerifyTaskSubscriber(EventFollowFragment fragment, Activity activity, boolean isHidden) {
        super(activity, isHidden);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() == 0) {
            AppUtils.showToast("提交成功");
            fragment.verifyButton.setVisibility(View.GONE);
            fragment.verifiedStatusView.setVisibility(View.VISIBLE);
            // Only the result is set. Unlike the submit and return handlers, the host activity is
            // not finished here.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            if (fragment.actionPopup != null) {
                fragment.actionPopup.dismiss();
            }
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }
}
