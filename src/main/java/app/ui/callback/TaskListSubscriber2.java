/*
 * Loads one page of task records into the fragment's list, clearing the list for page 1 and
 * appending for later pages. It then notifies the adapter and updates hasMore and pageLoaded.
 * Completion ends the fragment's loading state.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;
import com.alibaba.fastjson.JSONObject;

public class TaskListSubscriber2 extends BaseSubscriber {

    public final TaskListNewFragment fragment;

    public TaskListSubscriber2(TaskListNewFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<PagingSearch<JSONObject>> result = (BaseResponse<PagingSearch<JSONObject>>) o;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
        } else if (result.getData() != null) {
            double total = result.getData().getTotal();
            // Only page 1 clears the list first, so a pull-to-refresh on page 1 replaces the data
            // while later pages accumulate.
            if (fragment.page_no == 1) {
                fragment.dataList.clear();
            }
            List<JSONObject> details = result.getData().getRecords();
            if (details != null) {
                fragment.dataList.addAll(details);
            }
            if (fragment.taskAdapter != null) {
                fragment.taskAdapter.notifyDataSetChanged();
            }
            // Compares the server total with the number of items held so far; a total of 45 with
            // 40 loaded gives true, and with 45 loaded gives false.
            fragment.hasMore = total > fragment.dataList.size();
            fragment.pageLoaded = true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Runs after super.onComplete(), so loading also ends after a non-zero code, because
        // handleResponse does not stop it.
        TaskListNewFragment.finishLoading(fragment);
    }
}
