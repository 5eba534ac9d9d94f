/*
 * Handles the server reply to saving a chosen address. A nonzero code dismisses the save progress
 * indicator and shows the server message. Code 0 dismisses it, posts the returned data on the
 * default EventBus under a fixed event name, and closes the activity.
 */
package app.bririlia.callback;

import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;

public class ChooseAddressSaveSubscriber extends BaseSubscriber {
    
    public final ChooseStandardAddressActivity activity;
    
    public ChooseAddressSaveSubscriber(ChooseStandardAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            // saveHud is dismissed in both branches, so any reply that reaches this method clears
            // the indicator.
            activity.saveHud.dismiss();
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            activity.saveHud.dismiss();
            EventBus.getDefault().post(new BusMessageEvent("EVENT_BUILDING_SAVE_LATITUDE_AND_LONGITUDE", baseResponse.getData()));
            activity.finish();
        }
    }
}
