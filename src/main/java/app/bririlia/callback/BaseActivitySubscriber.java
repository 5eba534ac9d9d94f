/*
 * Calls BaseActivity.logoutWithHud with the stored activity and progress HUD once the request
 * ends, whether a response arrives or an error does; the response is cast but its contents are
 * never read.
 */
package app.bririlia.callback;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class BaseActivitySubscriber extends BaseSubscriber {
    public final BaseActivity activity;
    public final KProgressHUD hud;

    public BaseActivitySubscriber(BaseActivity activity, KProgressHUD hud) {
        this.activity = activity;
        this.hud = hud;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        BaseActivity.logoutWithHud(activity, hud);
    }

    @Override
    public void onError(Throwable e) {
        // The base error handling runs first, then the same logoutWithHud call as on success, so
        // both outcomes end in one place.
        super.onError(e);
        BaseActivity.logoutWithHud(activity, hud);
    }
}
