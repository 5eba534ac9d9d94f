/*
 * Passes the raw JSON result of a login-related request, as is, to the login activity's static
 * update check.
 */
package app.bririlia.callback;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.common.BaseSubscriber;

public class LoginSubscriber2 extends BaseSubscriber {

    public final LoginActivity activity;

    public LoginSubscriber2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        // The cast is to a fastjson JSONObject, not a BaseResponse, so no code check happens here.
        JSONObject res = (JSONObject) o;
        LoginActivity.checkUpdateFromOutside(activity, res);
    }

}
