/*
 * Handles the server reply to deleting one assist task record. A non-zero code shows the server
 * message as a toast. Code 0 shows a success toast, drops the record at the stored index from the
 * fragment's recordList and refreshes the action button.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import app.util.AppUtils;

/**
 * 辅助任务删除结果回调
 */
public class AssistTaskDeleteSubscriber extends BaseSubscriber {
    public final AssistTaskDetailFragment assistTaskFragment;
    /**
     * Index into assistTaskFragment.recordList, taken when the delete was requested and used
     * unchanged on success.
     */
    public final int position;

    public AssistTaskDeleteSubscriber(AssistTaskDetailFragment assistTaskFragment, Activity activity, int position) {
        super(activity);
        this.assistTaskFragment = assistTaskFragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            AppUtils.showToast("删除成功");
            // The local list changes only after the server confirms, and then
            // refreshActionButton refreshes the view.
            assistTaskFragment.recordList.remove(position);
            AssistTaskDetailFragment.refreshActionButton(assistTaskFragment);
        }
    }
}
