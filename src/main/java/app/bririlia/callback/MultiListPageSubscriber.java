/*
 * Loads pages of person access records into the activity's list and chains to the next page.
 * handleResponse resets hasMore, clears the list on page 1, appends the rows, refreshes the
 * adapter and sets hasMore from the total. onComplete stops the refresh and load-more indicators
 * and calls nextPage while hasMore holds.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class MultiListPageSubscriber extends BaseSubscriber {
    public final MultiListActivity activity;

    public MultiListPageSubscriber(MultiListActivity activity, Activity currentActivity, boolean flag) {
        super(currentActivity, flag);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        // hasMore is reset before the code check, so an error or null rows leave it false and
        // onComplete requests no further page.
        activity.hasMore = false;
        boolean hasError = response.getCode() != 0;
        if (hasError) {
            return;
        }
        PagingSearch pagingSearch = (PagingSearch) response.getData();
        double total = pagingSearch.getTotal();
        List rows = pagingSearch.getRows();
        if (rows != null) {
            if (activity.pageNo == 1) {
                activity.personAccessList.clear();
            }
            activity.personAccessList.addAll(rows);
            activity.personAccessAdapter.notifyDataSetChanged();
            // With a total of 45, holding 40 items gives true; holding 45 gives false and ends the
            // chain.
            activity.hasMore = total > activity.personAccessList.size();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The progress flag and pull-to-refresh end only for the first page; later pages end just
        // the load-more indicator.
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        if (activity.hasMore) {
            MultiListActivity.nextPage(activity);
        }
    }
}
