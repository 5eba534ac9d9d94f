/*
 * Handles the result of a score task action. It shows the server message through
 * AppUtils.showToast on failure and calls the fragment's onRestoreSuccess on success. The activity
 * and showProgress flag are passed to BaseSubscriber.
 */
package app.score;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;
import app.util.AppUtils;

/**
 * 考评任务操作结果订阅者
 */
public class ScoreTaskReloadSubscriber extends BaseSubscriber {

    public final ScoreTaskListFragment fragment;

    public ScoreTaskReloadSubscriber(ScoreTaskListFragment fragment,
                                     Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    /**
     * A non-zero code passes the message to AppUtils.showToast. Any zero code calls onRestoreSuccessOf without
     * checking the data.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            // The fragment is told only that the call succeeded; no field of the response is
            // passed along.
            fragment.onRestoreSuccess();
        }
    }
}
