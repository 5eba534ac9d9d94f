/*
 * Handles the forgot-password response. A nonzero code shows the server's message and keeps the
 * screen open, while success shows a confirmation toast and closes the activity.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ForgetPwdActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class ForgetPwdSubscriber extends BaseSubscriber {

    public final ForgetPwdActivity activity;

    public ForgetPwdSubscriber(ForgetPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        int code = response.getCode();
        boolean isError = code != 0;

        if (isError) {
            AppUtils.showToast(response.getMsg());
        } else {
            AppUtils.showToast("密码修改成功");
            // Only code 0 reaches this branch, so a failed attempt leaves the screen open.
            activity.finish();
        }

    }
}
