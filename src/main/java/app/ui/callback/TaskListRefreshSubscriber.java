/*
 * On response code 0, reports success to the task list fragment through its static
 * notifyOperationSuccess; any other code shows the server's message. The response data itself is
 * never read.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskListRefreshSubscriber extends BaseSubscriber {

    private final TaskListNewFragment fragment;

    public TaskListRefreshSubscriber(TaskListNewFragment fragment, Activity activity,  boolean withDialog) {
        // withDialog is passed straight to the base subscriber.
        super(activity, withDialog);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<?> typed = (BaseResponse<?>) response;
        if (typed.getCode() != 0) {
            AppUtils.showToast(typed.getMsg());
            return;
        }

        TaskListNewFragment.notifyOperationSuccess(fragment);
    }
}
