/*
 * Handles one page of PagingSearch records for the score task list. Page 1 replaces the fragment's
 * taskObjects and later pages append to it. On a successful page it notifies the adapter, sets
 * hasMore from the server total and marks the page loaded. Completion and error both end the
 * fragment's refresh state.
 */
package app.score;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;

import java.util.List;
import app.util.AppUtils;

/**
 * 考评任务分页列表订阅者
 */
public class ScoreTaskPageMoreSubscriber extends BaseSubscriber {

    public final ScoreTaskListFragment fragment;
    /** The page this request asked for; other requests may move the fragment's pageNo meanwhile. */
    public final int requestPage;

    public ScoreTaskPageMoreSubscriber(ScoreTaskListFragment fragment,
                                       Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
        // Read once here, so pageNo must already hold the requested page when this subscriber is
        // built.
        this.requestPage = fragment.pageNo;
    }

    /**
     * A non-zero code passes the message to AppUtils.showToast. Null data leaves both the list and hasMore
     * untouched.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else if (response.getData() != null) {
            // Example: a total of 25 with 10 rows after page 1 gives hasMore true. After page 3
            // brings the count to 25, hasMore becomes false.
            double totalCount = ((PagingSearch) response.getData()).getTotal();
            if (requestPage == 1) {
                fragment.taskObjects.clear();
            }
            List records = ((PagingSearch) response.getData()).getRecords();
            if (records != null) {
                fragment.taskObjects.addAll(records);
            }
            // Without an adapter, the rows are still stored but nothing is redrawn.
            if (fragment.taskListAdapter != null) {
                fragment.taskListAdapter.notifyDataSetChanged();
            }
            fragment.hasMore = totalCount > fragment.taskObjects.size();
            fragment.pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // pageNo is set to requestPage only here; after onError it keeps whatever value it had.
        fragment.pageNo = requestPage;
        fragment.finishRefresh();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        fragment.finishRefresh();
    }
}
