/*
 * Loads pages of report beans into the activity's list. handleResponse clears the list on page 1,
 * appends the records, refreshes the adapter if there is one and sets loadMoreEnabled from the
 * total. onComplete ends the refresh and load-more indicators, clears loadingMore and advances
 * pageNo when a page was appended and more reports remain.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class TemporaryListReportSubscriber extends BaseSubscriber {
    public final TemporaryListActivity activity;
    /**
     * This flag becomes true only after records were appended, so a dropped page does not advance
     * pageNo.
     */
    private boolean pageAppended;

    public TemporaryListReportSubscriber(TemporaryListActivity activity, Activity currentActivity, boolean flag) {
        super(currentActivity, flag);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean hasError = response.getCode() != 0;
        if (hasError) {
            return;
        }
        PagingSearch pagingSearch = (PagingSearch) response.getData();
        double total = pagingSearch.getTotal();
        List<SolveRoManagementReportBean> records = pagingSearch.getRecords();
        // Both the records and the activity's list must be non-null; when the list is null the
        // page is dropped and neither the paging flag nor pageAppended changes.
        if (records != null && activity.digitalReportList != null) {
            if (activity.pageNo == 1) {
                activity.digitalReportList.clear();
            }
            activity.digitalReportList.addAll(records);
            pageAppended = true;
            // The adapter may not exist yet, so the data is kept and redrawn later.
            if (activity.digitalTempAdapter != null) {
                activity.digitalTempAdapter.notifyDataSetChanged();
            }
            // For example, a total of 22 with 20 held gives true, and 22 held gives false.
            activity.loadMoreEnabled = total > activity.digitalReportList.size();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Only the first page hides the progress view and ends pull-to-refresh; later pages only
        // close the load-more indicator.
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        // The page number moves on only after a page arrives and while more reports remain.
        if (pageAppended && activity.loadMoreEnabled) {
            activity.pageNo++;
        }
    }
}
