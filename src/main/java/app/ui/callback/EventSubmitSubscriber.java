/*
 * Handles the result of submitting an event follow-up. On success it confirms with a toast, swaps
 * the check button for the checked-status view, sets the host activity's result to OK and closes
 * the action popup if one is open. On failure it shows the server message.
 */
package app.ui.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * 事件跟进提交结果订阅处理类
 */
public class EventSubmitSubscriber extends BaseSubscriber {
    public final EventFollowFragment fragment;

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            AppUtils.showToast("提交成功");
            fragment.checkButton.setVisibility(View.GONE);
            fragment.checkedStatusView.setVisibility(View.VISIBLE);
            // With RESULT_OK, the screen that started the host activity can tell that the
            // submission succeeded once it returns.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            if(fragment.actionPopup != null){
                fragment.actionPopup.dismiss();
            }
         } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }

    /**
     * isHidden is passed through to BaseSubscriber unchanged.
     */
    public EventSubmitSubscriber(EventFollowFragment fragment, Activity activity, boolean isHidden) {
        super(activity,isHidden);
        this.fragment = fragment;
    }
}
