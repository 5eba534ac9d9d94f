/*
 * Handles the result of an unbind request. On success, if the building popup exists, it dismisses
 * it and posts the unbind event on the default EventBus. On failure it shows the server message.
 */
package app.ui.callback;

import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.model.BaseResponse;


/**
 * 解绑结果订阅处理类
 */
public class UnbindResultSubscriber extends BaseSubscriber {
    public final TubeAndWholeRateListFragment fragment;

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            // The event is dispatched only inside this check, so a success with no popup sends no
            // event.
            if (fragment.buildingPopup!=null){
                fragment.buildingPopup.dismiss();
                ViewHelper.dispatchEvent("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND", EventBus.getDefault());
            }
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }

    public UnbindResultSubscriber(TubeAndWholeRateListFragment fragment ) {
        this.fragment = fragment;
    }
}
