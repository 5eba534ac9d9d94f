/*
 * Reports the outcome of a score task action. A zero code calls the fragment's onRestoreSuccess;
 * any other code shows the server's message. The activity and showProgress go to BaseSubscriber
 * unchanged.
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
public class ScoreTaskRefreshSubscriber extends BaseSubscriber {

    public final ScoreTaskListFragment fragment;

    public ScoreTaskRefreshSubscriber(ScoreTaskListFragment fragment,
                                      Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    /**
     * The message goes to AppUtils.showToast on a non-zero code. Otherwise onRestoreSuccessOf runs, whatever
     * the data holds.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            // No part of the response data reaches onRestoreSuccess; only the zero code matters.
            fragment.onRestoreSuccess();
        }
    }
}
