/*
 * Handles a boolean submit response: a true result shows a success toast and then, depending on
 * the action string, either continues to verification or closes the activity.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventDetailF;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Handles the report submit result and either continues via the fragment or closes the screen.
 */
public class ReportSubmitSubscriber extends BaseSubscriber {
  public final ReportVerifyEventDetailF fragment;
  public final String action;

  public ReportSubmitSubscriber(ReportVerifyEventDetailF fragment, String action) {
    this.fragment = fragment;
    this.action = action;
  }

  @Override
  public void handleResponse(Object response) {
    @SuppressWarnings("unchecked")
    BaseResponse<Boolean> base = (BaseResponse<Boolean>) response;
    if (base.getCode() != 0) {
      AppUtils.showToast(base.getMsg());
    } else {
      Boolean data = base.getData();
      // Null or false data with code 0 does nothing, not even a toast.
      if (data != null && data) {
        AppUtils.showToast("提交成功");
        // Without an activity no navigation happens, although the toast has already shown.
        if (fragment.getBaseActivity() != null) {
          // Only the exact string "1" continues; null or any other value finishes the activity.
          if ("1".equals(action)) {
            fragment.launchVerifyActivity();
          } else {
            fragment.getBaseActivity().finish();
          }
        }
      }
    }
  }

}
