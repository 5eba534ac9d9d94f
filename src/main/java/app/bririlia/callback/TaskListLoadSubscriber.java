/*
 * Loads the time-interval options for the task list. On a zero code with data, the activity's
 * interval list is replaced and pushed into the timeType picker. The entry whose key equals
 * selectedTaskType is then selected, with index 0 as the fallback. Sort options are reapplied
 * after that, and only when loadOnSuccess is set are the fragments refreshed and the task counts
 * reloaded.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Collection;

public class TaskListLoadSubscriber extends BaseSubscriber {
    public final TaskListNewActivity activity;
    public final boolean loadOnSuccess;

    public TaskListLoadSubscriber(TaskListNewActivity activity, boolean loadOnSuccess) {
        this.activity = activity;
        this.loadOnSuccess = loadOnSuccess;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            return;
        }

        Collection timeIntervals = (Collection) response.getData();
        if (timeIntervals != null) {
            // Clear and add time intervals
            activity.timeIntervals.clear();
            activity.timeIntervals.addAll(timeIntervals);
            activity.timeType.setItems(activity.timeIntervals);

            // Set default selection
            if (activity.timeIntervals.size() > 0) {
                activity.timeType.setSelectedIndex(0);
            }

            // Select the interval whose key matches the selected type key
            for (int i = 0; i < activity.timeIntervals.size(); i++) {
                // The loop does not stop at a match, so with several matching keys the last one
                // wins. If none match, index 0 from above stays selected and selectedTaskTypeIndex
                // keeps its earlier value.
                if (activity.timeIntervals.get(i).getKey().equals(activity.selectedTaskType)) {
                    activity.selectedTaskTypeIndex = i;
                    activity.timeType.setSelectedIndex(TaskListNewActivity.getSelectedTaskTypeIndex(activity));
                }
            }

            TaskListNewActivity.applySortOptions(activity);

            if (loadOnSuccess) {
                activity.refreshFragments();
                activity.loadTaskCounts();
            }
        }
    }
}
