/*
 * Handles the response to an event submission. A nonzero code shows the server message. Success
 * shows a confirmation toast, posts "handleEvent" on the default EventBus and closes the detail
 * activity.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.EventDetailActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import org.greenrobot.eventbus.EventBus;

public class EventSubmitSubscriber extends BaseSubscriber {

    public final EventDetailActivity activity;

    public EventSubmitSubscriber(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            AppUtils.showToast("提交成功");
            ViewHelper.postEvent("handleEvent", EventBus.getDefault());
            // The activity closes only on success, so after an error the form stays open for
            // another try.
            this.activity.finish();
        }
    }
}
