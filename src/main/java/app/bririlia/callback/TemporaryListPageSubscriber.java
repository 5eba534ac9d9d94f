/*
 * Loads pages of collection records into the activity's list. handleResponse clears the list on
 * page 1, appends the records, refreshes the adapter and sets loadMoreEnabled from the total.
 * onComplete ends the refresh and load-more indicators, clears loadingMore and advances pageNo
 * when this page delivered records and more remain.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class TemporaryListPageSubscriber extends BaseSubscriber {
    public final TemporaryListActivity activity;
    /**
     * This flag is set only when a successful response carried non-null records, and it gates the
     * page increment.
     */
    private boolean pageLoaded;

    public TemporaryListPageSubscriber(TemporaryListActivity activity, Activity currentActivity, boolean flag) {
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
                activity.collectionList.clear();
            }
            activity.collectionList.addAll(records);
            activity.collectionAdapter.notifyDataSetChanged();
            // For example, a total of 50 with 40 held gives true, and 50 held gives false.
            activity.loadMoreEnabled = total > activity.collectionList.size();
            pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        // An error or null records leave pageNo unchanged, so the next load asks for the same page
        // again.
        if (pageLoaded && activity.loadMoreEnabled) {
            activity.pageNo++;
        }
    }
}
