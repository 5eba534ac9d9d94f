/*
 * Loads pages of event report records into the activity's list. handleResponse clears the list on
 * page 1, appends the records, refreshes the adapter and sets loadMoreEnabled from the total.
 * onComplete ends the refresh and load-more indicators, clears loadingMore and advances pageNo
 * when this page arrived and more remain.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class TemporaryListRecordSubscriber extends BaseSubscriber {
    public final TemporaryListActivity activity;
    /**
     * This flag stays false after an error or null records, which keeps loadMoreEnabled from an
     * earlier page from advancing pageNo.
     */
    private boolean pageLoaded;

    public TemporaryListRecordSubscriber(TemporaryListActivity activity, Activity currentActivity, boolean flag) {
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
        List records = pagingSearch.getRecords();
        if (records != null) {
            if (activity.pageNo == 1) {
                activity.eventReportList.clear();
            }
            activity.eventReportList.addAll(records);
            activity.eventReportAdapter.notifyDataSetChanged();
            // For example, a total of 35 with 30 reports held gives true, and 35 held gives false.
            activity.loadMoreEnabled = total > activity.eventReportList.size();
            pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Only page 1 hides the progress view and ends pull-to-refresh.
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        // The page only advances when this response actually delivered records.
        if (pageLoaded && activity.loadMoreEnabled) {
            activity.pageNo++;
        }
    }
}
