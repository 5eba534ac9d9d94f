/*
 * Handles the password login response. A flag in the data is checked first. After that, a nonzero
 * code refreshes the captcha and shows the message, and success hands the data and the entered
 * credentials to the activity's loginFromOutside.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.widget.ImageView;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

public class LoginSubscriber extends BaseSubscriber {
    public final LoginActivity activity;
    public final String username;
    public final String password;
    public final String code;

    public LoginSubscriber(LoginActivity activity, Activity context, String username, String password,
               String code){
        super(context);
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.code = code;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse resp = (BaseResponse) o;
        Map map = (Map) resp.getData();

        if(map != null){
            Object unsafeObject = map.get("unsafe");
            if(unsafeObject != null){
                boolean unsafe = Boolean.parseBoolean(unsafeObject.toString());
                // When the map has an "unsafe" entry whose text is not "true" in any case, login
                // stops here with a toast, before the response code is checked.
                if(!unsafe){

                    AppUtils.showToast("软件检测异常, 请使用官方正式版本");
                    return;
                }
            }
        }

        boolean isError = resp.getCode() != 0;
        if (isError) {
            ImageView captchaImage = activity.captchaImage;
            if(captchaImage != null){
                // Simulates a tap on the captcha image so its click handler runs; skipped when the
                // activity has no captcha image.
                captchaImage.performClick();
            }
            AppUtils.showToast(resp.getMsg());
        } else {
            LoginActivity.loginFromOutside(activity, map, username, password, code);


        }

    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // The service-upgrade toast only appears when the network is available; without a network
        // only the base class error handling applies.
        if(AppUtils.isNetworkAvailable(activity.getApplicationContext())){
            AppUtils.showToast("服务升级中，请稍后再试");
        }

    }

}
