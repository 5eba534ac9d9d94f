/*
 * Handles the answer to a revoke request made from the follow fragment. Every response and error
 * is logged with the fragment's page type, task id, task name and the request params. A failed
 * status shows the server message. Success shows a confirmation toast, closes any open popup,
 * broadcasts EVENT_REFRESH_LIST on the default EventBus and finishes the host activity.
 */
package app.solvero;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.helper.ViewHelper;

import java.util.Map;


public class EventFollowRevokeSubscriber extends BaseSubscriber {
    public final SolveRoManagementEventFollowFragment fragment;
    public final Map params;

    public EventFollowRevokeSubscriber(SolveRoManagementEventFollowFragment fragment, Activity activity, boolean showProgress, Map params) {
        super(activity, showProgress);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void handleResponse(Object o) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) o;
        AppUtils.logTypedResponse(this.fragment.apiService, this.fragment.pageType, this.fragment.taskId, this.fragment.taskName, this.params, response);
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        AppUtils.showToast("回退成功");
        // The popup may never have been created, hence the null check before dismissing it.
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        ViewHelper.post("EVENT_REFRESH_LIST", EventBus.getDefault());
        // RESULT_OK is the value the caller of the host activity receives.
        this.fragment.getHostActivity().setResult(Activity.RESULT_OK);
        this.fragment.getHostActivity().finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.logTypedError(this.fragment.apiService, this.fragment.pageType, this.fragment.taskId, this.fragment.taskName, this.params, e);
        // Errors show the exception's toString text rather than a server message.
        AppUtils.showToast(e.toString());
    }
}
