/*
 * On a successful completion reply (code 0), reloads the fragment's list and asks the host
 * activity to recount its tasks. Any other code is ignored silently.
 */
package app.firefighting;

import android.app.Activity;

import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;

public class FireTaskCompleteSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;

    public FireTaskCompleteSubscriber(TaskFireFightingListF fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        // Only code 0 acts, and the host activity must then be a TaskListNewActivity, or the cast
        // below throws.
        if (response.getCode() == 0) {
            this.fragment.refreshData();
            ((TaskListNewActivity) this.fragment.getHostActivity()).loadTaskCounts();
        }
    }
}
