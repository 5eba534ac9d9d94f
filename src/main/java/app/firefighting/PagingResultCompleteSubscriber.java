/*
 * Merges one page of a paged search reply into the fragment's task rows and reports the finished
 * load on completion. Page 1 replaces the rows and later pages append. hasMore then compares the
 * reported total with the rows now held.
 */
package app.firefighting;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;

import java.util.List;

public class PagingResultCompleteSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;

    public PagingResultCompleteSubscriber(TaskFireFightingListF fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        // A non-zero code shows the server message. Code 0 with no data changes nothing, so
        // hasMore and pageLoaded keep their old values.
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else if (response.getData() != null) {
            double total = ((PagingSearch) response.getData()).getTotal();
            if (this.fragment.pageNo == 1) {
                this.fragment.taskRecords.clear();
            }
            List records = ((PagingSearch) response.getData()).getRecords();
            if (records != null) {
                this.fragment.taskRecords.addAll(records);
            }
            if (this.fragment.taskAdapter != null) {
                this.fragment.taskAdapter.notifyDataSetChanged();
            }
            // For example, total 25 with 10 rows after page 1 gives true, and 25 rows after page 3
            // gives false.
            this.fragment.hasMore = total > ((double) this.fragment.taskRecords.size());
            this.fragment.pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        TaskFireFightingListF.onLoadComplete(this.fragment);
    }
}
