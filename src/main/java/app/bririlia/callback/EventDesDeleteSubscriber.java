/*
 * After a successful delete response it shows a toast, removes the entry at the stored position
 * from the activity's list, posts the refresh event and redraws the adapter. A nonzero code only
 * shows the server message.
 */
package app.bririlia.callback;

import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.activity.EventDesListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;


public class EventDesDeleteSubscriber extends BaseSubscriber {
    public final EventDesListActivity activity;
    /**
     * This is the index into descList taken when the delete was issued, and remove uses it
     * unchanged, so it must still point at the deleted entry when the response arrives.
     */
    public final int position;

    public EventDesDeleteSubscriber(EventDesListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean isSuccess = response.getCode() == 0;
        if (!isSuccess) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        AppUtils.showToast("删除成功");
        activity.descList.remove(position);
        ViewHelper.sendEvent("EVENT_EVENT_DES_REFRESH", EventBus.getDefault());
        activity.adapter.notifyDataSetChanged();
    }
}
