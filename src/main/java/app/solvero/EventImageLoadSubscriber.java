/*
 * Puts the first file returned by the server into one row of the report event list. Its fileUrl,
 * prefixed with the server base address, is stored under the eventImage key of the item map at
 * position, and then the adapter is refreshed.
 */
package app.solvero;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventListActivity;

import java.util.List;
import java.util.Map;

public class EventImageLoadSubscriber extends BaseSubscriber {
    public final SolveRoManagementReportEventListActivity activity;
    public final int position;

    public EventImageLoadSubscriber(SolveRoManagementReportEventListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void handleResponse(Object o) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) o;
        if (!response.isStatus()) {
            return;
        }
        List<Map> data = (List) response.getData();
        // The size check skips the update when position is past the end of itemList. A failed
        // status or empty data also leaves the row unchanged.
        if (data != null && data.size() > 0 && this.activity.itemList.size() > this.position) {
            this.activity.itemList.get(this.position).put("eventImage", Urls.getIpSolveRoManagement() + data.get(0).get("fileUrl"));
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
