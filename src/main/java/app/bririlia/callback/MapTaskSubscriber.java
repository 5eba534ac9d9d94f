/*
 * Handles one page of the task list. A successful page replaces the list when pageNo is 1 and
 * appends to it otherwise. It then redraws the task graphics, refreshes the adapter and sets
 * canLoadMore from the server total. onComplete ends the refresh and loading state and decides
 * whether pageNo moves on.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.MapTaskTodayActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class MapTaskSubscriber extends BaseSubscriber {

    public final MapTaskTodayActivity activity;

    /**
     * Set only by a successful page and cleared at the end of onComplete, so an error or a nonzero
     * code leaves pageNo unchanged.
     */
    private boolean pageLoaded;

    public MapTaskSubscriber(MapTaskTodayActivity activity, Activity context, boolean show) {
        super(context, show);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else if (response.getData() != null) {
            double totalRow = ((PagingSearch) response.getData()).getTotal();
            if (activity.pageNo == 1) {
                activity.taskList.clear();
            }
            List list = ((PagingSearch) response.getData()).getRows();
            if (list != null) {
                activity.taskList.addAll(list);

                // Graphics are redrawn from the whole accumulated list, not only the new rows.
                activity.addTaskGraphics(activity.taskList);
            }
            if (activity.taskListAdapter != null) {
                activity.taskListAdapter.notifyDataSetChanged();
            }
            // A total of 25 with 20 rows held gives true; with 25 held it gives false.
            activity.canLoadMore = (totalRow > (double) activity.taskList.size());
            pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.firstLoad = false;
        activity.refreshLayout.endRefreshing();
        activity.refreshLayout.endLoadingMore();
        activity.isLoadingMore = false;
        // The page number advances only after a page loads and while more rows remain, so the
        // next request fetches the following page.
        if (pageLoaded && activity.canLoadMore) {
            ++activity.pageNo;
        }
        pageLoaded = false;
    }
}
