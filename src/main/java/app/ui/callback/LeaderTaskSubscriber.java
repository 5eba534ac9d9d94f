/*
 * Loads one page of leader tasks into the fragment. On success it clears the list when on page 1,
 * appends the returned rows, refreshes the adapter and sets hasMore from the total. onComplete
 * then ends the refresh and load-more animations, clears the loading flags, and advances pageNo
 * only when a page was loaded and more remain.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderTaskListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;
import app.util.AppUtils;

public class LeaderTaskSubscriber extends BaseSubscriber {
    public final LeaderTaskListFragment fragment;
    private boolean pageLoaded;

    public LeaderTaskSubscriber(LeaderTaskListFragment fragment,
                         Activity activity,
                         boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        boolean hasError;
        // Reset on every response, so an error or an empty body keeps onComplete from advancing
        // the page.
        pageLoaded = false;
        BaseResponse bean = (BaseResponse) data;
        hasError = bean.getCode() != 0;
        if (hasError) {
            AppUtils.showToast(bean.getMsg());
            return;
        }
        if (bean.getData() == null) {
            return;
        }
        double total = ((PagingSearch) bean.getData()).getTotal();
        // Page 1 replaces the list; later pages append to it.
        if (fragment.pageNo == 1) {
            fragment.tasks.clear();
        }
        List rows = ((PagingSearch) bean.getData()).getRows();
        if (rows != null) {
            fragment.tasks.addAll(rows);
        }
        if (LeaderTaskListFragment.getAdapter(fragment) != null) {
            LeaderTaskListFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // Example: total 25 with 20 tasks held gives hasMore true; at 25 tasks it becomes false.
        fragment.hasMore = total > fragment.tasks.size();
        pageLoaded = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.showLoading = false;
        fragment.refreshLayout.endRefreshing();
        fragment.refreshLayout.endLoadingMore();
        fragment.loadingMore = false;
        // After page 1 with more data, pageNo becomes 2 for the next request.
        if (pageLoaded && fragment.hasMore) {
            fragment.pageNo += 1;
        }
    }
}
