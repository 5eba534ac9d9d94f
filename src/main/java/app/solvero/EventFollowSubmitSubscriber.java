/*
 * Handles the answer to a submit request from the follow fragment. The response is logged with the
 * task id, task name and params, and on failure the server message is shown. On success the
 * fragment stays open: the check and return buttons are hidden and the alternate check button is
 * shown. It then posts EVENT_REFRESH_LIST to the default EventBus, dismisses any popup and reloads
 * the flow list.
 */
package app.solvero;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.helper.ViewHelper;

import java.util.Map;


public class EventFollowSubmitSubscriber extends BaseSubscriber {
    public final SolveRoManagementEventFollowFragment fragment;
    public final Map params;

    public EventFollowSubmitSubscriber(SolveRoManagementEventFollowFragment fragment, Activity activity, boolean showProgress, Map params) {
        super(activity, showProgress);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void handleResponse(Object o) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) o;
        AppUtils.logResponse(this.fragment.apiService, this.fragment.taskId, this.fragment.taskName, this.params, response);
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        AppUtils.showToast("提交成功");
        this.fragment.checkButton.setVisibility(View.GONE);
        this.fragment.returnButton.setVisibility(View.GONE);
        this.fragment.checkAlternateButton.setVisibility(View.VISIBLE);
        ViewHelper.post("EVENT_REFRESH_LIST", EventBus.getDefault());
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // Reloading the flow list refreshes this screen in place, whereas a successful revoke
        // finishes the host activity.
        this.fragment.loadFlowList();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.logError(this.fragment.apiService, 2, this.fragment.taskId, this.fragment.taskName, this.params, e);
        // Errors show the exception's toString text after being logged.
        AppUtils.showToast(e.toString());
    }
}
