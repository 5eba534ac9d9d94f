/*
 * Handles the mark-all-read request of TaskMsgListActivity. A non-zero code shows the server
 * message. On success it shows a confirmation toast, simulates a tap on the activity's right
 * button and reloads the message list from its first page.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.TaskMsgListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Subscriber that marks all task messages of {@link TaskMsgListActivity} as read.
 */
public class MarkAllReadSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final TaskMsgListActivity activity;

    /**
     * @param activity Activity.
     */
    public MarkAllReadSubscriber(final TaskMsgListActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void handleResponse(final Object object)
    {
        BaseResponse<?> response = (BaseResponse<?>) object;
        boolean success = response.getCode() == 0;

        if (!success)
        {
            AppUtils.showToast(response.getMsg());
        }
        else
        {
            AppUtils.showToast("消息已全部标为已读");
            // The click runs whatever listener the right button has, and it does so before the
            // reload starts.
            activity.rightButton.performClick();
            TaskMsgListActivity.reloadFromFirstPage(activity);
        }
    }
}
