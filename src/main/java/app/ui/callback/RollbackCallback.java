package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A rolled back assist task leaves the lists: on success they are told to refresh and the detail
 * page closes; on failure the page stays with the server's message.
 */
public class RollbackCallback extends BaseSubscriber {
    public final AssistTaskDetailFragment fragment;

    public RollbackCallback(AssistTaskDetailFragment fragment, Activity activity) {
        super(activity, true);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse result = (BaseResponse) response;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
            return;
        }
        AppUtils.showToast("回退成功");
        EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
        fragment.getHostActivity().finish();
    }
}
