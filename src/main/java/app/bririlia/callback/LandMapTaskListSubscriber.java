/*
 * Loads one page of today's tasks into the activity and keeps its paging state. handleResponse
 * clears the list on page 1, appends the page's rows, redraws the task markers, refreshes the
 * adapter if there is one and sets loadMoreEnabled from the server total. onComplete ends both
 * refresh animations, clears the first-load and loading-more flags and moves pageNo on when this
 * page loaded and more remain.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.LandMapTaskTodayActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class LandMapTaskListSubscriber extends BaseSubscriber {
    public final LandMapTaskTodayActivity activity;
    /**
     * This flag is set only by a successful response with a payload, even if its rows are null,
     * and it gates the page increment in onComplete.
     */
    private boolean pageLoaded;

    public LandMapTaskListSubscriber(LandMapTaskTodayActivity activity, Activity currentActivity, boolean flag) {
        super(currentActivity, flag);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean hasError = response.getCode() != 0;
        if (hasError) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        if (response.getData() == null) {
            return;
        }
        double total = ((PagingSearch) response.getData()).getTotal();
        if (activity.pageNo == 1) {
            activity.taskList.clear();
        }
        List rows = ((PagingSearch) response.getData()).getRows();
        if (rows != null) {
            // Markers are drawn from the whole accumulated list, not just this page's rows.
            activity.taskList.addAll(rows);
            activity.drawTaskMarkers(activity.taskList);
        }
        if (LandMapTaskTodayActivity.getTaskAdapter(activity) != null) {
            LandMapTaskTodayActivity.getTaskAdapter(activity).notifyDataSetChanged();
        }
        // For example, a total of 25 with 20 tasks held after page 2 gives true, while 25 held
        // gives false.
        activity.loadMoreEnabled = total > activity.taskList.size();
        pageLoaded = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.firstLoad = false;
        activity.refreshLayout.endRefreshing();
        activity.refreshLayout.endLoadingMore();
        activity.loadingMore = false;
        if (pageLoaded && activity.loadMoreEnabled) {
            // The page number is bumped directly here instead of through a helper, and only after
            // this page loaded.
            activity.pageNo++;
        }
    }
}
