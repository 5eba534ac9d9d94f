/*
 * Handles the check submission on the follow-up verify screen. On code 0 it hides checkButton,
 * shows leftHintView, sets the host result to RESULT_OK and closes the popup if present. Other
 * codes show the server message, and the host is not finished either way.
 */
package app.ui.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Check result: on success the checkButton gives way to its done label, the popup closes and the host
 * gets RESULT_OK.
 */
public class EventFollowVerifySubmitSubscriber extends BaseSubscriber {
    public final EventFollowVerifyFragment fragment;

    public EventFollowVerifySubmitSubscriber(EventFollowVerifyFragment fragment, Activity activity, boolean isHidden) {
        super(activity, isHidden);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() == 0) {
            AppUtils.showToast("提交成功");
            // Mirrors EventFollowVerifyResultSubscriber, which switches verifyButton and
            // rightHintView instead; each button pair is switched on its own.
            fragment.checkButton.setVisibility(View.GONE);
            fragment.leftHintView.setVisibility(View.VISIBLE);
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }
}
