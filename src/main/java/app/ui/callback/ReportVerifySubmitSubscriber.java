/*
 * Finishes a verify submission. On success it toasts, swaps the verify button for the verified
 * label, sets the host activity's result to OK, and dismisses the fragment's popup if one exists.
 * On failure it only toasts the server message.
 */
package app.ui.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class ReportVerifySubmitSubscriber extends BaseSubscriber {
    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifySubmitSubscriber(ReportVerifyEventFollowFragment fragment, Activity activity, boolean withLoading) {
        super(activity, withLoading);
        this.fragment = fragment;
    }
    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            AppUtils.showToast("提交成功");
            fragment.verifyButton.setVisibility(View.GONE);
            fragment.verifiedLabel.setVisibility(View.VISIBLE);
            // RESULT_OK is returned to the activity that started this screen when the screen
            // finishes.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
        }
    }
}
