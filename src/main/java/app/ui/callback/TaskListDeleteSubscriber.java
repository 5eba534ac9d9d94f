/*
 * Handles the response to a task delete request. A nonzero code shows the server message. A zero
 * code reports success to the fragment through notifyOperationSuccess. The constructor passes the
 * host activity and the progress flag to the base subscriber.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;
import app.util.AppUtils;

public class TaskListDeleteSubscriber extends BaseSubscriber<BaseResponse> {
    public final TaskListNewFragment fragment;

    public TaskListDeleteSubscriber(TaskListNewFragment fragment, Activity holder, boolean showProgress) {
        super(holder, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            TaskListNewFragment.notifyOperationSuccess(fragment);
        }
    }
}
