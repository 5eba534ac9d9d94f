/*
 * Replaces the list's sort options with the server's list, rebuilds them and refreshes the
 * fragments. A non-zero code or missing data leaves everything as it was.
 */
package app.firefighting;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListA;

import java.util.Collection;

public class FireTaskListReloadSubscriber extends BaseSubscriber {
    public final TaskFireFightingListA list;

    public FireTaskListReloadSubscriber(TaskFireFightingListA list) {
        this.list = list;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.getCode() != 0 || response.getData() == null) {
            return;
        }
        // Clearing before addAll makes this a full replacement rather than an append to the
        // previous options.
        this.list.sortOptions.clear();
        this.list.sortOptions.addAll((Collection) response.getData());
        this.list.rebuildSortOptions();
        this.list.refreshFragments();
    }
}
