/*
 * Handles the reply to saving an unlock pattern. Success calls the activity's finishSetup. A
 * server error shows its message, and a failed request also shows a fixed notice when the network
 * is up.
 */
package app.bririlia.callback;

import android.content.Context;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.PatternSetActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class PatternSetSubscriber extends BaseSubscriber {

    public final PatternSetActivity activity;

    public PatternSetSubscriber(PatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        }
        else {
            activity.finishSetup();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Context context = activity.getApplicationContext();
        // When the network is down, only the superclass handling runs, so the notice is not added
        // to it.
        if(AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast("服务升级中，请稍后再试");
        }
    }

}
