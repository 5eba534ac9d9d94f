/*
 * Fills in the picture for one event row once its file list arrives. The first file's fileUrl,
 * prefixed with the value of Urls.getIpSolveRoManagement(), is stored under eventImage in the row
 * at the captured position, and the adapter is then redrawn.
 */
package app.firefighting;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;

import java.util.List;
import java.util.Map;

public class EventImageSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;
    public final int position;

    public EventImageSubscriber(TaskFireFightingListF fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object data) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) data;
        if (!response.isStatus()) {
            return;
        }
        List fileList = (List) response.getData();
        // An empty list or a position past the end is skipped; for example, position 4 with only 4
        // rows held does nothing.
        if (fileList == null || fileList.size() <= 0 || this.fragment.taskRecords.size() <= this.position) {
            return;
        }
        this.fragment.taskRecords.get(this.position)
                .put("eventImage", Urls.getIpSolveRoManagement() + ((Map) fileList.get(0)).get("fileUrl"));
        this.fragment.taskAdapter.notifyDataSetChanged();
    }
}
