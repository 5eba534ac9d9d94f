package app.ui.callback;

import android.app.Activity;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import f.a.a.a.a_2;

import n.e.a.c_2;

/**
 * A successful save reloads the detail, dismisses the popup, posts a refresh event and closes the
 * host with RESULT_OK.
 */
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
            d_2.b("保存失败");
        } else {
            d_2.b("保存成功");
            ReportVerifyEventFollowFragment.reloadEventDetail(fragment);
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
            // The rollback subscriber uses the same "PROFESSION_EVENT_REFRESH" key.
            a_2.a("PROFESSION_EVENT_REFRESH", c_2.b());
            // The result is set before finish so the caller receives RESULT_OK.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            fragment.getHostActivity().finish();
        }
    }

}
