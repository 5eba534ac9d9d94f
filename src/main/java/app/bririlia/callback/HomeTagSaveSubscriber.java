/*
 * Handles the reply to saving home tags: an error shows the server message, or a fallback text
 * when that message is empty, while success broadcasts a tab-refresh event, shows a success toast
 * and closes the tag-manage activity.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.HomeTagManageActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeTagSaveSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            String msg = dat.getMsg();
            AppUtils.showToast(TextUtils.isEmpty(msg) ? "保存失败" : msg);
        } else {
            // The event is posted on the default EventBus before finish, so its subscribers can
            // refresh the leader home tabs.
            EventBus.getDefault().post(new BusMessageEvent("LEADER_HOME_TABS_REFRESH"));
            AppUtils.showToast("保存成功");
            activity.finish();
        }
    }

    private final HomeTagManageActivity activity;

    public HomeTagSaveSubscriber(HomeTagManageActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

}
