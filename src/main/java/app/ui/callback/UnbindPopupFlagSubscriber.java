/*
 * Handles an unbind reply that may have a popup. Failures toast the server message. On success the
 * event is posted once: after dismissing the given window, or, when there is no window, only if
 * autoDismiss is set.
 */
package app.ui.callback;

import android.widget.PopupWindow;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import org.greenrobot.eventbus.EventBus;

public class UnbindPopupFlagSubscriber extends BaseSubscriber {

    public final PopupWindow window;
    public final boolean autoDismiss;

    public UnbindPopupFlagSubscriber(TubeAndWholeRateListFragment fragment, PopupWindow window, boolean autoDismiss) {
        super();
        this.window = window;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse)t;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            if (window != null) {
                window.dismiss();
                ViewHelper.trackEvent("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND", EventBus.getDefault());
            }

            // The window check makes the two branches exclusive, so the event is posted at most
            // once. With no window and autoDismiss false, nothing is posted.
            if (autoDismiss && window == null) {
                ViewHelper.trackEvent("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND", EventBus.getDefault());
            }

        }
    }
}
