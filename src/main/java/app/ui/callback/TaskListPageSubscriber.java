/*
 * Merges one page of task records into the task list fragment. Page 1 replaces the list and later
 * pages append to it. After each merge, the adapter is refreshed and hasMore is recomputed by
 * comparing the server total with the number of rows held. When the stream completes, the
 * fragment's finishLoading runs after the base completion.
 */
package app.ui.callback;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;
import timber.log.Timber;
import app.util.AppUtils;


public class TaskListPageSubscriber extends BaseSubscriber<BaseResponse<PagingSearch<JSONObject>>> {
    public final TaskListNewFragment fragment;

    public TaskListPageSubscriber(TaskListNewFragment fragment, Activity holder, boolean showProgress) {
        super(holder, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<PagingSearch<JSONObject>> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        // Null data leaves the list, hasMore and pageLoaded as they were.
        if (response.getData() == null) return;
        double pagingSearch = response.getData().getTotal();
        // 第一页时先清空旧数据
        if (fragment.page_no == 1) {
            fragment.dataList.clear();
        }
        List<JSONObject> records = response.getData().getRecords();
        if (records != null) {
            fragment.dataList.addAll(records);
        }
        RecyclerView.Adapter taskAdapter = fragment.taskAdapter;
        // The adapter may not exist yet; the rows are still stored and appear once it is attached.
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
        // For example, a total of 25 with 20 rows held gives hasMore true. After the next page
        // brings 5 rows, 25 is not greater than 25, so hasMore becomes false.
        fragment.hasMore = pagingSearch > (double) fragment.dataList.size();
        fragment.pageLoaded = true;
        Timber.d(",\tpageNo=%s,\ttotal=%s,\thaveMoreData=%s,\trecords=%s,\ttaskList=%s",
                fragment.page_no, pagingSearch, fragment.hasMore,
                records == null ? "null" : records.size(),
                fragment.dataList == null ? "null" : fragment.dataList.size());
    }

    @Override
    public void onComplete() {
        // Base completion handling runs first, and finishLoading follows.
        super.onComplete();
        TaskListNewFragment.finishLoading(fragment);
    }
}
