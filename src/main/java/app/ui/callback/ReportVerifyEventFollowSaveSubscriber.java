/*
 * Response handler for saving a follow-up on the report verify screen. Failure only shows a
 * save-failed toast. Success shows a toast, refreshes the event detail and dismisses the popup if
 * one exists. It then posts PROFESSION_EVENT_REFRESH on the default EventBus, returns RESULT_OK
 * and finishes the host activity.
 */
package app.ui.callback;

import app.helper.ViewHelper;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;



public class ReportVerifyEventFollowSaveSubscriber extends BaseSubscriber {

    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifyEventFollowSaveSubscriber(ReportVerifyEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {
            AppUtils.showToast("保存失败");
        } else {
            AppUtils.showToast("保存成功");
            ReportVerifyEventFollowFragment.refreshEventDetail(fragment);
            // The null check covers the case where no popup was opened.
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
            ViewHelper.sendEvent("PROFESSION_EVENT_REFRESH", EventBus.getDefault());
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            fragment.getHostActivity().finish();
        }
    }

}
