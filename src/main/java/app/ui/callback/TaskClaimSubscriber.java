/*
 * Reports a task claim result through the follow fragment's confirm dialog. A non-zero code shows
 * the server message. Code 0 with a true payload shows a success message and sets the host
 * activity's result to OK.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * 任务认领订阅者
 */
public class TaskClaimSubscriber extends BaseSubscriber {
    public final ReportVerifyEventFollowFragment fragment;

    public TaskClaimSubscriber(ReportVerifyEventFollowFragment fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;
        if (baseResponse.getCode() != 0) {
            ReportVerifyEventFollowFragment.showConfirmDialog(fragment, baseResponse.getMsg());
        } else {
            Boolean data = (Boolean) baseResponse.getData();
            // A false payload shows no dialog and leaves the result unset; a null payload fails on
            // unboxing.
            if (data) {
                ReportVerifyEventFollowFragment.showConfirmDialog(fragment, "任务认领成功！");
                fragment.getHostActivity().setResult(Activity.RESULT_OK);
            }
        }
    }
}
