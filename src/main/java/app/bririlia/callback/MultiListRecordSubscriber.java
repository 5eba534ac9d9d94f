/*
 * Loads pages of notice records into the activity's list and chains to the next page.
 * handleResponse resets hasMore, clears the list on page 1, appends the records, refreshes the
 * announcement adapter and sets hasMore from the total. onComplete ends the refresh and load-more
 * indicators and calls nextPage while hasMore holds.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class MultiListRecordSubscriber extends BaseSubscriber {
    public final MultiListActivity activity;

    public MultiListRecordSubscriber(MultiListActivity activity, Activity currentActivity, boolean flag) {
        super(currentActivity, flag);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        // hasMore is cleared before anything else so that a previous page's value cannot carry
        // over into this response.
        activity.hasMore = false;
        boolean hasError = response.getCode() != 0;
        if (hasError) {
            return;
        }
        PagingSearch pagingSearch = (PagingSearch) response.getData();
        double total = pagingSearch.getTotal();
        List records = pagingSearch.getRecords();
        if (records != null) {
            if (activity.pageNo == 1) {
                activity.noticeList.clear();
            }
            activity.noticeList.addAll(records);
            activity.announcementAdapter.notifyDataSetChanged();
            // For example, a total of 30 with 20 notices held gives true, and 30 held gives false.
            activity.hasMore = total > activity.noticeList.size();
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
        // An error or a null records list leaves the flag false, so paging stops here.
        if (activity.hasMore) {
            MultiListActivity.nextPage(activity);
        }
    }
}
