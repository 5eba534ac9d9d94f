/*
 * Completes a feedback submission from TaskAssignedDetailActivity. On code 0 it shows "反馈成功"
 * (feedback succeeded), finishes the activity and posts EVENT_RECEIVE_FEEDBACK_SUCCEED on the
 * default EventBus for any registered subscriber. Any other code shows the server message and
 * leaves the screen open.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.TaskAssignedDetailActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import app.helper.ViewHelper;

public class TaskAssignedDetailFeedbackSubscriber extends BaseSubscriber {

    public final TaskAssignedDetailActivity activity;

    public TaskAssignedDetailFeedbackSubscriber(TaskAssignedDetailActivity activity, Activity activity1, boolean showsDialog) {
        super(activity1, showsDialog);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        if (isError) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            AppUtils.showToast("反馈成功");

            // finish does not stop this method, so the event is still posted in the same call
            // after the activity is told to close.
            this.activity.finish();

            ViewHelper.postEvent("EVENT_RECEIVE_FEEDBACK_SUCCEED", EventBus.getDefault());
        }
    }

}
