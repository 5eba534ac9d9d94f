/*
 * Loads sort types for the task list. On a zero code with data, the activity's full sort-type list
 * is replaced, the sort options are reapplied and the fragments are refreshed. Nonzero codes and
 * null data change nothing.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Collection;

public class TaskListRefreshSubscriber extends BaseSubscriber {
    public final TaskListNewActivity activity;

    public TaskListRefreshSubscriber(TaskListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            return;
        }

        Collection sortTypes = (Collection) response.getData();
        if (sortTypes != null) {
            TaskListNewActivity.getAllSortTypes(activity).clear();
            TaskListNewActivity.getAllSortTypes(activity).addAll(sortTypes);

            // Sort options are applied after the list is refilled, so they are built from the new
            // types before the fragments refresh.
            TaskListNewActivity.applySortOptions(activity);

            activity.refreshFragments();
        }
    }
}
