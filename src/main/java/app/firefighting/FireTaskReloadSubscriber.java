/*
 * Shows the server message when the reply's code is non-zero, and otherwise calls
 * notifyOperationSuccess on the fragment, the same handling FireTaskRefreshSubscriber uses. The
 * activity and showLoading flag are only passed on to BaseSubscriber.
 */
package app.firefighting;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;

public class FireTaskReloadSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;

    public FireTaskReloadSubscriber(TaskFireFightingListF fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            TaskFireFightingListF.notifyOperationSuccess(this.fragment);
        }
    }
}
