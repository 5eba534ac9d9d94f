/*
 * Applies a paged search reply to the fragment's task rows in the same way as
 * PagingResultCompleteSubscriber, then calls onLoadComplete when the stream completes.
 */
package app.firefighting;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;

import java.util.List;

public class PagingResultSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;

    public PagingResultSubscriber(TaskFireFightingListF fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else if (response.getData() != null) {
            double total = ((PagingSearch) response.getData()).getTotal();
            // Only page 1 clears the rows, so a repeated page 1 request replaces them instead of
            // appending a second copy.
            if (this.fragment.pageNo == 1) {
                this.fragment.taskRecords.clear();
            }
            List records = ((PagingSearch) response.getData()).getRecords();
            // A null records list adds nothing but still lets hasMore and pageLoaded be updated
            // below.
            if (records != null) {
                this.fragment.taskRecords.addAll(records);
            }
            if (this.fragment.taskAdapter != null) {
                this.fragment.taskAdapter.notifyDataSetChanged();
            }
            this.fragment.hasMore = total > ((double) this.fragment.taskRecords.size());
            this.fragment.pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // onLoadComplete runs only here; errors go to BaseSubscriber's onError, which this class
        // does not override.
        TaskFireFightingListF.onLoadComplete(this.fragment);
    }
}
