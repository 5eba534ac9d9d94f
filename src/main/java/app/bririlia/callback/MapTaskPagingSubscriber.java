/*
 * Loads one page of today's map tasks into the activity. A first page replaces the list, and later
 * pages are appended. The map graphics and list adapter are redrawn from the whole accumulated
 * list. onComplete ends the refresh and loading state and advances the page number.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.MapTaskTodayBackA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class MapTaskPagingSubscriber extends BaseSubscriber {

    public final MapTaskTodayBackA activity;

    /**
     * Set only after a successful response with data on this subscriber instance, so onComplete
     * knows whether a page really arrived.
     */
    private boolean pageLoaded;

    public MapTaskPagingSubscriber(MapTaskTodayBackA activity, Activity appActivity, boolean showLoading) {
        super(appActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<PagingSearch> response = (BaseResponse<PagingSearch>) o;
        if(response.getCode()!= 0) {
            AppUtils.showToast(response.getMsg());//显示错误提示
        }
        else {
            if(response.getData() == null) {
                return;
            }
            // For example, with total 25 and 20 accumulated tasks, hasMore becomes true; with 25
            // accumulated it becomes false.
            double total = response.getData().getTotal();
            if(activity.pageNo == 1) {//下拉刷新时，需要清掉之前加载的数据
                activity.taskList.clear();
            }
            // Raw list; its rows are added to taskList without a type check.
            List tasks = response.getData().getRows();
            if(tasks != null) {
                activity.taskList.addAll(tasks);
                // Graphics are redrawn for all accumulated tasks, not just the new page.
                MapTaskTodayBackA.drawTaskGraphics(activity, activity.taskList);
            }

            // The adapter may not exist yet; then only the data and graphics are updated.
            if(MapTaskTodayBackA.getListAdapter(activity) != null) {
                MapTaskTodayBackA.getListAdapter(activity).notifyDataSetChanged();
            }

            // hasMore compares against the accumulated size, so it stays correct across appended
            // pages. A failed response leaves it unchanged.
            activity.hasMore = (total > activity.taskList.size());
            pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        // Both refresh and load-more indicators are ended here, whichever one started the request.
        super.onComplete();
        activity.firstLoad = false;
        activity.refreshLayout.endRefreshing();
        activity.refreshLayout.endLoadingMore();
        activity.loadingMore = false;
        // pageNo only advances after this page loaded and more rows remain, so the next load asks
        // for the following page.
        if(pageLoaded && activity.hasMore) {
            activity.pageNo++;
        }
    }
}
