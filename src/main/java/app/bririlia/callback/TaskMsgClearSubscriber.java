/*
 * After all task messages are deleted, shows a confirmation, clicks the activity's right button
 * and reloads the list from the first page; an error code shows the server message.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.TaskMsgListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskMsgClearSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            AppUtils.showToast("消息已全部删除");
            // performClick runs the button's click listener synchronously, so it finishes before
            // the reload starts.
            activity.rightButton.performClick();
            TaskMsgListActivity.reloadFromFirstPage(activity);
        }
    }

    private final TaskMsgListActivity activity;

    public TaskMsgClearSubscriber(TaskMsgListActivity activity) {
        this.activity = activity;
    }

}
