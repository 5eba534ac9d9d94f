/*
 * Pages notice records into MultiListActivity's noticeList and chains further pages.
 * handleResponse stores the records and sets canLoadMore from the server total. onComplete ends
 * the refresh or load-more state, clears loadingMore, then calls nextPage while canLoadMore is
 * true.
 */
package multi.list;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.multi.MultiListActivity;

import java.util.List;

/**
 * 分页列表订阅者（records）
 */
public class MultiListRecordsSubscriber extends BaseSubscriber {

    public final MultiListActivity activity;

    public MultiListRecordsSubscriber(MultiListActivity activity,
                                      Activity context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    /**
     * A non-zero code or null records changes no notice, and canLoadMore turns false.
     * Page 1 replaces the notices and later pages append.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        activity.canLoadMore = false;
        if (response.getCode() == 0) {
            PagingSearch pagingSearch = (PagingSearch) response.getData();
            double totalCount = pagingSearch.getTotal();
            List records = pagingSearch.getRecords();
            if (records != null) {
                // pageNo is read from the activity at response time, so it must not change while
                // this request is in flight.
                if (activity.pageNo == 1) {
                    activity.noticeList.clear();
                }
                activity.noticeList.addAll(records);
                activity.announcementAdapter.notifyDataSetChanged();
                // Example: a total of 50 with 40 notices held keeps paging; at 50 notices
                // canLoadMore stays false.
                activity.canLoadMore =
                        totalCount > activity.noticeList.size();
            }
        }
    }


    @Override
    public void onComplete() {
        super.onComplete();
        // Only the first page clears showProgress and ends pull-to-refresh; the load-more
        // indicator is ended whenever it is showing.
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        // nextPage runs only after loadingMore has been cleared on the line above.
        if (activity.canLoadMore) {
            MultiListActivity.nextPage(activity);
        }
    }
}
