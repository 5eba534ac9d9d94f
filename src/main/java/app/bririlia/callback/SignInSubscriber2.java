/*
 * Handles a sign-in response for SignInActivity. A nonzero code always shows a fixed failure
 * toast, without the server message. Success shows a success toast and calls loadSignTime.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.SignInActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class SignInSubscriber2 extends BaseSubscriber {

    public final SignInActivity activity;

    public SignInSubscriber2(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast("打卡失败");
            return;
        }
        AppUtils.showToast("打卡成功");
        this.activity.loadSignTime();
    }
}
