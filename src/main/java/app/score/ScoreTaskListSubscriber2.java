/*
 * Receives one page of score tasks and merges it into the fragment's list. Page 1 replaces the
 * list and later pages append, then the adapter is told to redraw and hasMore is recomputed from
 * the server total. The page number is captured when the request is built and written back to the
 * fragment on completion.
 */
package app.score;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;

import java.util.List;

import app.log.Logger;

public class ScoreTaskListSubscriber2 extends BaseSubscriber {
    public final ScoreTaskListFragment fragment;
    /** The page this request asked for; other requests may move the fragment's pageNo meanwhile. */
    public final int requestPage;
    public ScoreTaskListSubscriber2(ScoreTaskListFragment fragment, Activity activity, boolean pagination) {
        super(activity, pagination);
        this.fragment = fragment;
        this.requestPage = fragment.pageNo;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        boolean error = baseResponse.getCode() != 0;
        if (error) {
            AppUtils.showToast(baseResponse.getMsg());
            return;
        }

        // A non-zero code or null data leaves the list, hasMore and pageLoaded unchanged.
        if (baseResponse.getData() == null) {
            return;
        }
        PagingSearch searchData = (PagingSearch) baseResponse.getData();
        double total = searchData.getTotal();
        // Reads requestPage rather than fragment.pageNo, so a page-1 reply clears the list even if
        // another request moved pageNo meanwhile.
        if (requestPage == 1) {
            fragment.taskObjects.clear();
        }

        List records = searchData.getRecords();
        if (records != null) {
            fragment.taskObjects.addAll(records);
        }

        if (fragment.taskListAdapter != null) {
            fragment.taskListAdapter.notifyDataSetChanged();
        }
        // For example, a total of 45 with 40 items held gives true; after the next 5 arrive, 45 >
        // 45 is false.
        fragment.hasMore = total > fragment.taskObjects.size();
        fragment.pageLoaded = true;

        Logger.ROOT.log(",\tpageNo=%s,\ttotal=%s,\thaveMoreData=%s,\trecords=%s,\ttaskList=%s",
                fragment.pageNo,
                total,
                fragment.hasMore,
                records == null ? "null" : records.size(),
                fragment.taskObjects == null ? "null" : fragment.taskObjects.size());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.pageNo = requestPage;
        fragment.finishRefresh();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        fragment.finishRefresh();
    }
}
