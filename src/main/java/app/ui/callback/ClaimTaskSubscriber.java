/*
 * Reads the claim response for the follow-up fragment. On code 0 it marks the host's result as OK
 * and shows the submitted hint with the claim success text; any other code shows the server
 * message as a toast.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Claim result: on success the hint dialog shows and the claim button gives way to check or verify.
 */
public class ClaimTaskSubscriber extends BaseSubscriber {
    public final EventFollowFragment fragment;

    public ClaimTaskSubscriber(EventFollowFragment fragment, Activity activity, boolean isHidden) {
        super(activity, isHidden);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() == 0) {
            // The host is not finished here, only given its result, so the caller sees RESULT_OK
            // when the host later closes.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            EventFollowFragment.showSubmittedHint(fragment, "认领成功");
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }
}
