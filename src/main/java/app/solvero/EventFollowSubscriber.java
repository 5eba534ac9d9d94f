/*
 * Handles the reply to submitting an event follow-up. Each reply and each error is logged with the
 * fragment's service, the task, and the params that were sent. On success it hides the verify and
 * return buttons and shows the alternate verify button. It then posts a list-refresh event on the
 * default EventBus, closes the popup if one is open, and reloads the flow list.
 */
package app.solvero;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.helper.ViewHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件跟进提交的订阅者
 */
public class EventFollowSubscriber extends BaseSubscriber {

    /**
     * The request parameters, kept so that both the response log and the error log record what was
     * sent.
     */
    public final Map params;
    public final SolveRoManagementEventFollowFragment fragment;

    public EventFollowSubscriber(SolveRoManagementEventFollowFragment fragment, Activity activity, boolean isShowLoading, Map params) {
        super(activity, isShowLoading);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void handleResponse(Object object) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) object;
        // Logged before the status check, so failed submissions are recorded too.
        AppUtils.logResponse(fragment.apiService, fragment.taskId, fragment.taskName, params, response);

        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
        } else {
            AppUtils.showToast("提交成功");
            fragment.verifyButton.setVisibility(View.GONE);
            fragment.returnButton.setVisibility(View.GONE);
            fragment.verifyAlternateButton.setVisibility(View.VISIBLE);
            //刷新事件列表
            ViewHelper.postEvent("EVENT_REFRESH_LIST", EventBus.getDefault());
            if (fragment.popupWindow != null)
                fragment.popupWindow.dismiss();
            fragment.loadFlowList();
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        AppUtils.logError(fragment.apiService, 3, fragment.taskId, fragment.taskName, params, t);
        AppUtils.showToast(t.toString());
    }
}
