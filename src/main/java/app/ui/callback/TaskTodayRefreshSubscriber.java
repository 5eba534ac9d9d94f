/*
 * Refreshes the today-task fragment once the server answers with code 0. Any other code is dropped
 * silently, with no toast, and the payload is never read.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskTodayFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskTodayRefreshSubscriber extends BaseSubscriber {

    private final TaskTodayFragment fragment;

    public TaskTodayRefreshSubscriber(TaskTodayFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<?> typed = (BaseResponse<?>) response;
        if (typed.getCode() != 0) {
            return;
        }

        fragment.refresh();
    }
}
