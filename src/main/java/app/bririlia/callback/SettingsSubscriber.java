/*
 * Calls the activity's exitToLogin with the given HUD once the request ends, on success or on
 * error, without reading the response.
 */
package app.bririlia.callback;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class SettingsSubscriber extends BaseSubscriber {
    public final SettingsActivity activity;
    public final KProgressHUD hud;

    public SettingsSubscriber(SettingsActivity activity, KProgressHUD hud) {
        this.activity = activity;
        this.hud = hud;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        activity.exitToLogin(hud);
    }

    @Override
    public void onError(Throwable e) {
        // The base error handling runs first, then the same exit as on success.
        super.onError(e);
        activity.exitToLogin(hud);
    }
}
