package app.ui.callback;

import android.app.Activity;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskListDeleteSubscriber extends BaseSubscriber<BaseResponse<Boolean>> {
    public final TaskListNewFragment fragment;

    public TaskListDeleteSubscriber(TaskListNewFragment fragment, Activity holder, boolean showProgress) {
        super(holder, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<Boolean> response) {
        if (response.getCode() != 0) {
            d_2.b(response.getMsg());
        } else {
            TaskListNewFragment.refreshAfterOperation(fragment);
        }
    }
}
