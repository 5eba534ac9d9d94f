/*
 * Converts one page of city management events into the generic JSON rows the task adapter shows,
 * and keeps the raw beans in dataBeans. page_no decides whether rows are replaced (page 1) or
 * appended. hasMore compares the server's record count with the rows held. The fragment's throttle
 * is reset on every outcome, and loading is finished on both completion and error.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.ObHSHCBean;

import java.util.List;

/**
 * City management events shown as task rows: each event of the page becomes one row of the list,
 * page 1 replacing the rows held.
 */
public class TaskListSubscriber extends BaseSubscriber {
    public final TaskListNewFragment fragment;

    public TaskListSubscriber(TaskListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) obj;
        // The throttle is reset first, so the reset happens even when the status check below
        // returns early.
        TaskListNewFragment.resetThrottle(fragment);
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        ObHSHCBean bean = (ObHSHCBean) response.getData();
        // A null data bean returns without notifying the adapter, setting hasMore or marking the
        // page loaded.
        if (bean == null) {
            return;
        }
        // Both lists are cleared together and later filled with the same items in the same order,
        // so dataList and dataBeans stay index-aligned.
        if (fragment.page_no == 1) {
            fragment.dataList.clear();
            fragment.dataBeans.clear();
        }
        List<ObHSHCBean.DataBean> items = bean.getData();
        if (items != null) {
            fragment.dataBeans.addAll(items);
            for (ObHSHCBean.DataBean item : items) {
                JSONObject row = new JSONObject();
                row.put("eventNum", item.getEvenT_TITLE());
                row.put("instanceId", item.getEvenT_ID());
                // The event id fills both the instance id and the task instance id of the row.
                row.put("taskInstanceId", item.getEvenT_ID());
                // Big and small class names are joined with a slash. A null name is concatenated
                // as the text null.
                row.put("eventName", item.getBig_class_name() + "/" + item.getSmall_class_name());
                row.put("bigTypeName", item.getEvent_type_name());
                row.put("eventDescribe", item.getEvenT_DESC());
                row.put("dealTime", item.getLimit_time_str());
                fragment.dataList.add(row);
            }
        }
        if (fragment.taskAdapter != null) {
            fragment.taskAdapter.notifyDataSetChanged();
        }
        // Example: recordCount 45 with 40 rows held gives hasMore true. At 45 rows it turns false.
        fragment.hasMore = bean.getRecordCount() > fragment.dataList.size();
        fragment.pageLoaded = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // onError repeats this reset and finish, so loading ends on both normal and failed
        // completion.
        TaskListNewFragment.resetThrottle(fragment);
        TaskListNewFragment.finishLoading(fragment);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        TaskListNewFragment.resetThrottle(fragment);
        TaskListNewFragment.finishLoading(fragment);
    }
}
