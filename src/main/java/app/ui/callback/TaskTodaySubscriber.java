/*
 * Pages today's tasks into the fragment. A successful response clears dataList on page 1, appends
 * the rows, notifies the adapter and sets canLoadMore from the total; onComplete ends both refresh
 * animations, clears the loading flags and moves pageNo forward when a page was loaded and more
 * remain.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskTodayFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;
import app.util.AppUtils;

public class TaskTodaySubscriber extends BaseSubscriber {
    public final TaskTodayFragment fragment;
    /**
     * Set once a response fills the list; onComplete reads it to decide whether to advance the
     * page.
     */
    private boolean loaded;

    public TaskTodaySubscriber(TaskTodayFragment fragment,
                        Activity activity,
                        boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        boolean hasError;
        BaseResponse bean = (BaseResponse) data;
        hasError = bean.getCode() != 0;
        if (hasError) {
            AppUtils.showToast(bean.getMsg());
            return;
        }
        // A null body leaves the list and the flags untouched.
        if (bean.getData() == null) {
            return;
        }
        double total = ((PagingSearch) bean.getData()).getTotal();
        if (fragment.pageNo == 1) {
            fragment.dataList.clear();
        }
        List rows = ((PagingSearch) bean.getData()).getRows();
        if (rows != null) {
            fragment.dataList.addAll(rows);
        }
        if (TaskTodayFragment.getAdapter(fragment) != null) {
            TaskTodayFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // Example: total 12 with 10 rows held gives canLoadMore true; at 12 rows it becomes false.
        fragment.canLoadMore = total > fragment.dataList.size();
        loaded = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.showProgress = false;
        fragment.refreshLayout.endRefreshing();
        fragment.refreshLayout.endLoadingMore();
        fragment.isLoading = false;
        // Advancing here, after the flags are cleared, sets up the page number for the next
        // request.
        if (loaded && fragment.canLoadMore) {
            fragment.pageNo += 1;
        }
    }
}
