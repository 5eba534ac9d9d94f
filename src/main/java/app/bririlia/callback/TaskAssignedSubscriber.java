/*
 * Handles the task assignment submit response. An error code shows the server message. Success
 * marks the pending submission and has the activity show its submit dialog.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.TaskAssignedActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskAssignedSubscriber extends BaseSubscriber {
    public final TaskAssignedActivity activity;

    public TaskAssignedSubscriber(TaskAssignedActivity activity, Activity context, boolean showDialog){
        super(context, showDialog);
        this.activity = activity;
    }


    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        boolean isError = response.getCode() != 0;
        if (isError) {
            AppUtils.showToast(response.getMsg());
        } else {
            // The pending submit is read when the response arrives, not when the request was sent.
            AppUtils.markSubmitted(AppUtils.getPendingSubmit());
            TaskAssignedActivity.callShowSubmitDialog(activity);
        }

    }

}
