/*
 * Handles the reply to a roll-back request from the event follow fragment. A nonzero code only
 * shows a failure toast. On success it shows a toast and refreshes the follows, then closes the
 * action popup if one exists. It posts "PROFESSION_EVENT_REFRESH" on the default EventBus, and
 * finally sets RESULT_OK on the host activity and finishes it.
 */
package app.ui.callback;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.widget.PopupWindow;

import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;


/**
 * 回退的结果
 */
public class RefundResultSubscriber extends BaseSubscriber {

    private final EventFollowFragment fragment;

    public RefundResultSubscriber(EventFollowFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<?> typed = (BaseResponse<?>) response;
        if (typed.getCode() != 0) {
            AppUtils.showToast("回退失败");
            return;
        }
        AppUtils.showToast("回退成功");
        EventFollowFragment.refreshFollows(fragment);
        PopupWindow actionPopup = fragment.actionPopup;
        if (actionPopup != null) {
            actionPopup.dismiss();
        }
        ViewHelper.postEvent("PROFESSION_EVENT_REFRESH", EventBus.getDefault());
        // The result is set before finish() so the launching screen receives RESULT_OK when this
        // activity closes.
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }
}
