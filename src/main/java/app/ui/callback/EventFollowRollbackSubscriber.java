/*
 * Response handler for a rollback request from the follow-up verify screen. A non-zero code only
 * shows a rollback-failed toast. Success shows a success toast, reloads the mid process and
 * dismisses the popup if one exists. It then posts PROFESSION_EVENT_REFRESH on the default
 * EventBus, sets RESULT_OK on the host activity and finishes it.
 */
package app.ui.callback;

import app.helper.ViewHelper;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;



public class EventFollowRollbackSubscriber extends BaseSubscriber {

    public final EventFollowVerifyFragment fragment;

    public EventFollowRollbackSubscriber(EventFollowVerifyFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {
            AppUtils.showToast("回退失败");
        } else {
            AppUtils.showToast("回退成功");
            fragment.loadMidProcess();
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
            ViewHelper.sendEvent("PROFESSION_EVENT_REFRESH", EventBus.getDefault());
            // The result is set before finish, so it is delivered to the activity that started
            // this one.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            fragment.getHostActivity().finish();
        }
    }

}
