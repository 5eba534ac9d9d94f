/*
 * Handles the reply to handling an event. A nonzero code shows the server message and leaves the
 * screen open. Code 0 shows a success toast, posts "handleEvent" on the default EventBus through
 * ViewHelper, and closes the event detail activity.
 */
package app.bririlia.callback;

import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;
import app.helper.ViewHelper;

import com.zenrira.bririlia.activity.EventDetailActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class EventHandleSubscriber extends BaseSubscriber {
    
    public final EventDetailActivity activity;
    
    public EventHandleSubscriber(EventDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            AppUtils.showToast("处置成功");
            ViewHelper.postEvent("handleEvent", EventBus.getDefault());
            activity.finish();
        }
    }
}
