/*
 * Handles the reply to a request to send a password-reset verification code. On success it clears
 * the code field, disables the send button and signals the activity's handler.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ForgetPwdActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class ForgetPwdSubscriber2 extends BaseSubscriber{

    public final ForgetPwdActivity activity;

    public ForgetPwdSubscriber2(ForgetPwdActivity activity, Activity appActivity) {
        super(appActivity);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        }
        else {
            AppUtils.showToast("验证码发送成功");
            activity.codeEdit.setText("");
            activity.sendCodeButton.setEnabled(false);
            // Posts message 1 to the activity's handler. The button is disabled first, so this
            // screen cannot send another request until something enables it again.
            activity.handler.sendEmptyMessage(1);
        }
    }
}
