/*
 * Handles the submit result for ReportVerifyEventActivity. An error code shows the server message.
 * A data value of true shows "提交成功" (submitted successfully) and finishes the host activity.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportVerifyEventActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class ReportVerifySubmitSubscriber extends BaseSubscriber {

    public final ReportVerifyEventActivity activity;

    public ReportVerifySubmitSubscriber(ReportVerifyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        if (isError) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            Boolean b = (Boolean) baseResponse.getData();

            // A null or false payload with code 0 does nothing, leaving the screen open with no
            // message.
            if (b != null && b) {
                AppUtils.showToast("提交成功");

                // finish runs only when getActivity returns a non-null activity.
                if (activity.getActivity() != null) {
                    activity.getActivity().finish();
                }
            }
        }
    }

}
