package app.ui.callback;

import android.widget.PopupWindow;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles an unbind reply. Failures toast the server message. On success, the popup window passed
 * in is dismissed and the bind/unbind event is posted to the default EventBus.
 */
public class UnbindLegalPersonSubscriber extends BaseSubscriber {

    public final PopupWindow window;

    /**
     * The fragment argument is not stored; only the window is kept.
     */
    public UnbindLegalPersonSubscriber(TubeAndWholeRateListFragment fragment, PopupWindow window) {

        this.window = window;
    }


    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse)t;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // With a null window, a successful reply posts no event.
            if (window != null) {
                window.dismiss();
                ViewHelper.trackEvent("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND", EventBus.getDefault());
            }

        }
    }
}
