/*
 * On a response with code 0 it shows a success toast, posts the description refresh event on the
 * default EventBus and reloads the activity's list. Any other code only shows the server message.
 */
package app.bririlia.callback;

import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.activity.EventDesListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;


public class EventDesAddSubscriber extends BaseSubscriber {
    public final EventDesListActivity activity;

    public EventDesAddSubscriber(EventDesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean isSuccess = response.getCode() == 0;
        if (!isSuccess) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        AppUtils.showToast("添加成功");
        ViewHelper.sendEvent("EVENT_EVENT_DES_REFRESH", EventBus.getDefault());
        activity.loadData();
    }
}
