/*
 * Pages person-access rows into MultiListActivity's personAccessList and keeps requesting pages
 * while the total exceeds what is held. handleResponse fills the list and sets canLoadMore.
 * onComplete closes the refresh or load-more indicator, clears loadingMore and calls nextPage when
 * canLoadMore is true.
 */
package multi.list;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.multi.MultiListActivity;

import java.util.List;

/**
 * 分页列表订阅者（rows）
 */
public class MultiListRowsSubscriber extends BaseSubscriber {

    public final MultiListActivity activity;

    public MultiListRowsSubscriber(MultiListActivity activity,
                                   Activity context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    /**
     * A non-zero code or null rows leaves the list unchanged and canLoadMore false. Page 1 replaces
     * the list and later pages append to it.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        activity.canLoadMore = false;
        if (response.getCode() == 0) {
            PagingSearch pageSearch = (PagingSearch) response.getData();
            double totalCount = pageSearch.getTotal();
            // Reads getRows, not getRecords, from the PagingSearch.
            List rows = pageSearch.getRows();
            if (rows != null) {
                if (activity.pageNo == 1) {
                    // Page 1 is detected from the activity's current pageNo, not a value captured
                    // with the request.
                    activity.personAccessList.clear();
                }
                activity.personAccessList.addAll(rows);
                activity.personAccessAdapter.notifyDataSetChanged();
                // Example: a total of 15 with 10 rows held sets canLoadMore true; reaching 15 sets
                // it false.
                activity.canLoadMore =
                        totalCount > activity.personAccessList.size();
            }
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
        // canLoadMore was reset to false at the start of handleResponse, so a failed page ends the
        // chain here.
        if (activity.canLoadMore) {
            MultiListActivity.nextPage(activity);
        }
    }
}
