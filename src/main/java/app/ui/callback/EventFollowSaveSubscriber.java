/*
 * Handles the reply to saving an event follow-up verification. A non-zero code shows a fixed
 * failure toast, and the server message is not shown. Code 0 dismisses the fragment's popup window
 * if one exists and posts PROFESSION_EVENT_REFRESH on the default EventBus. It then sets RESULT_OK
 * on the host activity and finishes it.
 */
package app.ui.callback;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.widget.PopupWindow;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;


/**
 * 事件跟进核实保存回调
 */
public class EventFollowSaveSubscriber extends BaseSubscriber {
    public final EventFollowVerifyFragment eventFollowFragment;

    public EventFollowSaveSubscriber(EventFollowVerifyFragment eventFollowFragment) {
        super();
        this.eventFollowFragment = eventFollowFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            //保存失败
            AppUtils.showToast("保存失败");
        } else {
            AppUtils.showToast("保存成功");
            //重置数据，关闭浮框
            PopupWindow popupWindow = eventFollowFragment.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            //通知事件列表刷新
            ViewHelper.postEvent("PROFESSION_EVENT_REFRESH", EventBus.getDefault());
            //设置返回标志
            eventFollowFragment.getHostActivity().setResult(Activity.RESULT_OK);
            //关闭当前页面
            eventFollowFragment.getHostActivity().finish();
        }
    }


}
