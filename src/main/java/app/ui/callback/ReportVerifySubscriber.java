/*
 * Handles the submit response for the report-verify screen. A non-zero code shows the server
 * message; success shows a confirmation toast, swaps the check button for the checked label, sets
 * RESULT_OK on the host activity and dismisses the fragment's popup if there is one.
 */
package app.ui.callback;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class ReportVerifySubscriber extends BaseSubscriber {
    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifySubscriber(ReportVerifyEventFollowFragment fragment,
                           Activity activity,
                           boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse bean = (BaseResponse) data;
        boolean hasError = bean.getCode() != 0;
        if (hasError) {
            AppUtils.showToast(bean.getMsg());
        } else {
            AppUtils.showToast("提交成功");
            fragment.checkButton.setVisibility(View.GONE);
            fragment.checkedLabel.setVisibility(View.VISIBLE);
            // RESULT_OK is what the activity that started this screen receives once it finishes.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            PopupWindow popupWindow = fragment.popupWindow;
            // The popup may not exist, so it is checked for null before dismissing.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
