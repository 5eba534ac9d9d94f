/*
 * After a task message is deleted, shows a confirmation and reloads the message list from its
 * first page; an error code shows the server message instead.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.TaskMsgListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class TaskMsgDeleteSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            AppUtils.showToast("消息已删除");
            // The whole list is reloaded from the first page, not just the removed entry.
            TaskMsgListActivity.reloadFromFirstPage(activity);
        }
    }

    private final TaskMsgListActivity activity;

    public TaskMsgDeleteSubscriber(TaskMsgListActivity activity) {
        this.activity = activity;
    }

}
