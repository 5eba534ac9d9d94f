/*
 * Loads one page of assigned tasks into the fragment's list and drives paging. handleResponse
 * records whether the page succeeded. On page 1 it clears the list, then appends the records and
 * sets hasMore. onComplete then ends the refresh or load-more state and clears the loading flag.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskAssignedListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;
import app.util.AppUtils;

public class TaskAssignedListSubscriber extends BaseSubscriber {

    public final TaskAssignedListFragment fragment;

    /**
     * Set in handleResponse and read in onComplete. It stays false when no response arrives, so
     * pageNo does not move.
     */
    private boolean pageSucceeded;

    public TaskAssignedListSubscriber(TaskAssignedListFragment fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        pageSucceeded = res.getCode() == 0;
        if (res.getCode() != 0) AppUtils.showToast(res.getMsg());
        else {
            if (res.getData() != null) {
                double total = ((PagingSearch) res.getData()).getTotal();
                // Page 1 replaces the list; later pages append to it.
                if (fragment.pageNo == 1) {
                    fragment.leaderAssignList.clear();
                }
                List records = ((PagingSearch) res.getData()).getRecords();
                if (records != null) {
                    fragment.leaderAssignList.addAll(records);
                }
                if (fragment.listAdapter != null) {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                // hasMore compares the server total with the items now held. A total of 25 with 20
                // loaded gives true; 25 loaded gives false. A failed page or null data leaves
                // hasMore as it was.
                fragment.hasMore = total > fragment.leaderAssignList.size();
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // On page 1 this also marks the first load as done and ends the pull-to-refresh state.
        if (fragment.pageNo == 1) {
            fragment.firstLoad = false;
            fragment.refreshLayout.endRefreshing();
        }
        if (fragment.refreshLayout.isLoadingMore()) {
            fragment.refreshLayout.endLoadingMore();
        }
        fragment.loading = false;
        // The page number advances only here and only when the page loaded and more remain, so
        // the next request fetches the following page.
        if (fragment.hasMore && pageSucceeded) fragment.pageNo++;
    }

}
