package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Claim result on the verify follow-up screen: on success the hint dialog shows and the claim
 * button gives way to check or verify.
 */
public class TaskClaimSubscriber2 extends BaseSubscriber {
    public final EventFollowVerifyFragment fragment;

    public TaskClaimSubscriber2(EventFollowVerifyFragment fragment, Activity activity, boolean isHidden) {
        super(activity, isHidden);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() == 0) {
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            EventFollowVerifyFragment.showMessageDialog(fragment, "认领成功");
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }
}
