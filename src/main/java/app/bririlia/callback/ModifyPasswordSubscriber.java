/*
 * On a successful password change, stores the new password encrypted under the "password"
 * preference, shows a success toast and logs the user out through the activity; an error code only
 * shows the server message.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ModifyPasswordActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.util.AesUtils;

public class ModifyPasswordSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            // The stored value is AesUtils.encrypt of the plain password given to the constructor,
            // written before logout starts.
            activity.prefs.put("password", AesUtils.encrypt(password, "LOGIN_AES_16_KEY"));
            AppUtils.showToast("密码修改成功");
            ModifyPasswordActivity.startLogout(activity);
        }
    }

    private final ModifyPasswordActivity activity;
    private final String password;

    public ModifyPasswordSubscriber(ModifyPasswordActivity activity, Activity context, String password) {
        super(context);
        this.activity = activity;
        this.password = password;
    }

}
