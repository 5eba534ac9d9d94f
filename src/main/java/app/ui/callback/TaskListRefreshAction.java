/*
 * After a successful task operation response, reloads the first page of the task list and has the
 * host activity reload its task counts. A nonzero code is ignored without any message.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskListRefreshAction extends BaseSubscriber<BaseResponse<Object>> {
    public final TaskListNewFragment fragment;

    public TaskListRefreshAction(TaskListNewFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<Object> response) {
        if (response.getCode() != 0) return;
        // The host activity must be a TaskListNewActivity, because the next line casts it to that
        // type and would otherwise throw ClassCastException.
        fragment.reloadFirstPage();
        ((TaskListNewActivity) fragment.getHostActivity()).loadTaskCounts();
    }
}
