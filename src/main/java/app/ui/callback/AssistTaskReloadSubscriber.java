/*
 * Handles a submit reply for an assist task by reloading the detail screen in place. Code 0 calls
 * initData on the fragment; any other code shows the server message as a toast and leaves the
 * screen as it is.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import app.util.AppUtils;

/**
 * 辅助任务提交进入刷新页面
 */
public class AssistTaskReloadSubscriber extends BaseSubscriber {
    public final AssistTaskDetailFragment assistTaskFragment;

    public AssistTaskReloadSubscriber(AssistTaskDetailFragment assistTaskFragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.assistTaskFragment = assistTaskFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            // The current fragment reloads its data here instead of the page being closed.
            assistTaskFragment.initData();
        }
    }
}
