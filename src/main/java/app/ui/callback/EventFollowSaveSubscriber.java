package app.ui.callback;

import android.app.Activity;
import android.widget.PopupWindow;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.ui.ViewHelper;

import n.e.a.c_2;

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
        // A failed save keeps the form and the popup as they are.
        if (isFailed) {
            //保存失败
            d_2.b((CharSequence) "保存失败");
        } else {
            d_2.b((CharSequence) "保存成功");
            //重置数据，关闭浮框
            EventFollowVerifyFragment.resetForm(eventFollowFragment);
            PopupWindow popupWindow = eventFollowFragment.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            //通知事件列表刷新
            ViewHelper.postEvent("PROFESSION_EVENT_REFRESH", c_2.b());
            //设置返回标志
            eventFollowFragment.getHostActivity().setResult(Activity.RESULT_OK);
            //关闭当前页面
            eventFollowFragment.getHostActivity().finish();
        }
    }


}
