/*
 * Appends one page of rows to MultiListActivity and keeps requesting pages until the list holds
 * the server's total. On success, handleResponse clears the list for page 1, appends the rows and
 * sets hasMore when the total exceeds the list size. onComplete then ends the refresh or load-more
 * state, clears loadingMore and calls nextPage while hasMore is true. The activity's pageNo,
 * hasMore and loadingMore fields are the state shared between the two callbacks.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

/**
 * Subscriber that loads a page of {@link MultiListActivity}.
 */
public class MultiListSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final MultiListActivity activity;

    /**
     * @param activity       Activity.
     * @param baseViewObject Parent component.
     * @param showProgress   Whether to show progress dialog.
     */
    public MultiListSubscriber(final MultiListActivity activity, final Activity baseViewObject, final boolean showProgress)
    {
        super(baseViewObject, showProgress);
        this.activity = activity;
    }


    @Override
    public void handleResponse(final Object object)
    {
        final BaseResponse<?> response = (BaseResponse<?>) object;
        final boolean success = response.getCode() == 0;
        // hasMore is reset first so that a failed response stops the paging in onComplete.
        activity.hasMore = false;

        if (success)
        {
            // A successful response must carry a PagingSearch. Null rows skip the list update and
            // leave hasMore false.
            final PagingSearch pagingSearch = (PagingSearch) response.getData();
            final double total = pagingSearch.getTotal();
            final List objectControlList = pagingSearch.getRows();

            if (objectControlList != null)
            {
                if (activity.pageNo == 1)
                {
                    activity.taskMsgList.clear();
                }

                activity.taskMsgList.addAll(objectControlList);
                activity.objControlAdapter.notifyDataSetChanged();
                // For example, a total of 45 with 20 rows after page 1 leaves hasMore true; once
                // page 3 brings the list to 45 rows, hasMore becomes false.
                activity.hasMore = total > activity.taskMsgList.size();
            }
        }
    }


    @Override
    public void onComplete()
    {
        super.onComplete();

        if (activity.pageNo == 1)
        {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }

        if (activity.refreshLayout.isLoadingMore())
        {
            activity.refreshLayout.endLoadingMore();
        }

        activity.loadingMore = false;

        if (activity.hasMore)
        {
            MultiListActivity.nextPage(activity);
        }
    }
}
