/*
 * Fills the time-interval spinner from the server list and selects the entry whose key matches the
 * list's typeKey, then rebuilds the sort options. With refresh set, it also reloads the fragments
 * and the task counts.
 */
package app.firefighting;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListA;

import java.util.Collection;

public class FireTaskListLoadSubscriber extends BaseSubscriber {
    public final TaskFireFightingListA list;
    public final boolean refresh;

    public FireTaskListLoadSubscriber(TaskFireFightingListA list, boolean refresh) {
        this.list = list;
        this.refresh = refresh;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.getCode() != 0 || response.getData() == null) {
            return;
        }
        this.list.timeIntervals.clear();
        this.list.timeIntervals.addAll((Collection) response.getData());
        this.list.timeSpinner.setItems(this.list.timeIntervals);
        // Index 0 is the default, and the loop below overrides it only on a key match. With
        // several matches the last one wins; with none, selectedTypeIndex keeps its old value.
        if (this.list.timeIntervals.size() > 0) {
            this.list.timeSpinner.setSelectedIndex(0);
        }
        for (int i = 0; i < this.list.timeIntervals.size(); i++) {
            if (this.list.timeIntervals.get(i).getKey().equals(this.list.typeKey)) {
                this.list.selectedTypeIndex = i;
                this.list.timeSpinner.setSelectedIndex(this.list.selectedTypeIndex);
            }
        }
        this.list.rebuildSortOptions();
        if (this.refresh) {
            this.list.refreshFragments();
            this.list.loadTaskCounts();
        }
    }
}
