package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles an unbind reply. A non-zero code toasts the server message. On success, the fragment's
 * building popup is dismissed and the bind/unbind event is posted through the default EventBus.
 */
public class UnbindDismissSubscriber extends BaseSubscriber {
    public final TubeAndWholeRateListFragment fragment;

    public UnbindDismissSubscriber(TubeAndWholeRateListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse)t;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // The event is sent only when the popup exists, so a success with no popup posts
            // nothing.
            if (fragment.buildingPopup != null) {
                fragment.buildingPopup.dismiss();
                ViewHelper.trackEvent("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND", EventBus.getDefault());
            }

        }
    }
}
