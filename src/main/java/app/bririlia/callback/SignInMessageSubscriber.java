/*
 * Handles a sign-in response for SignInActivity. On failure it shows the server message, or a
 * fixed failure toast when that message is empty. On success it shows a success toast and calls
 * loadSignTime so the activity refreshes its sign time.
 */
package app.bririlia.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.SignInActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class SignInMessageSubscriber extends BaseSubscriber {

    public final SignInActivity activity;

    public SignInMessageSubscriber(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            if (TextUtils.isEmpty(response.getMsg())) {
                AppUtils.showToast("打卡失败");
                return;
            }
            AppUtils.showToast(response.getMsg());
            return;
        }

        AppUtils.showToast("打卡成功");
        this.activity.loadSignTime();
    }
}
