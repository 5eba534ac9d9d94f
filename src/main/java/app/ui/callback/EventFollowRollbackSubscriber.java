package app.ui.callback;

import android.app.Activity;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

import f.a.a.a.a_2;

import n.e.a.c_2;

/**
 * A successful rollback refreshes the process, dismisses the popup, posts a refresh event and
 * closes the host with RESULT_OK.
 */
public class EventFollowRollbackSubscriber extends BaseSubscriber {

    public final EventFollowVerifyFragment fragment;

    public EventFollowRollbackSubscriber(EventFollowVerifyFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {
            d_2.b("回退失败");
        } else {
            d_2.b("回退成功");
            EventFollowVerifyFragment.refreshMidProcess(fragment);
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }
            // The save subscriber uses the same "PROFESSION_EVENT_REFRESH" key.
            a_2.a("PROFESSION_EVENT_REFRESH", c_2.b());
            // The result is set before finish so the caller receives RESULT_OK.
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            fragment.getHostActivity().finish();
        }
    }

}
