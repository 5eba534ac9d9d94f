/*
 * Handles the login response that follows a verified gesture pattern. It runs the same "unsafe"
 * check as the password login. On success it stores the session token under three keys, several
 * after-login flags, the app version and the user's area and profile in the activity's prefs, then
 * finishes with RESULT_OK. Data without a user, or no data at all, shows the service-upgrade toast
 * and leaves the screen open.
 */
package app.bririlia.callback;

import timber.log.Timber;
import android.app.Activity;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.activity.PatternSetActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.User;

import app.util.AppUtils2;
import app.util.TextUtil;

import java.util.Map;


public class PatternLoginSubscriber extends BaseSubscriber {
     public final PatternSetActivity activity;
     public PatternLoginSubscriber(PatternSetActivity activity){
         this.activity = activity;
     }

    @Override
    public void handleResponse(Object o) {
            BaseResponse resp = (BaseResponse) o;
            Map map = (Map) resp.getData();

            if(map != null){
                Object unsafeObject = map.get("unsafe");
                if(unsafeObject != null){
                    boolean unsafe = Boolean.parseBoolean(unsafeObject.toString());
                    // An "unsafe" entry whose text isn't "true" in any case stops here with a
                    // toast, before the code check.
                    if(!unsafe){

                        AppUtils.showToast("软件检测异常, 请使用官方正式版本");
                        return;
                    }
                }
            }

            boolean isError = resp.getCode() != 0;
            if(isError){
                AppUtils.showToast(resp.getMsg());
            }
            else {
                String token = null;
                if(map != null){
                    token = (String) map.get("st");
                    Object userObj = map.get("userRes");
                    // The value read from "st" is written unchanged under "token",
                    // "TOKEN_ACTION_INVALID" and "st". These writes happen before userObj is
                    // checked, so they stay even when user data is missing.
                    activity.prefs.put("token", token);
                    activity.prefs.put("TOKEN_ACTION_INVALID", token);
                    activity.prefs.put("st", token);
                    activity.prefs.put("IS_SHOW_POP", true);
                    activity.prefs.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", true);

                    activity.prefs.put("KEY_MARK_LOGIN", true);

                    // Records the installed version code alongside the login.
                    int versionCode = AppUtils.getVersionCode(activity.getApplicationContext());
                    activity.prefs.put("STORED_APP_VERSION", versionCode);
                    if(userObj != null){
                        // Round-trips through a JSON string to turn the raw map into a User.
                        User user = JSON.parseObject(JSON.toJSONString(userObj), User.class);
                        String areaCode = user.getFirstAreaCode();
                        activity.prefs.put("areaCode", areaCode);
                        // The area name is the label lookupLabel returns for the area code, or the
                        // user's org name when that label is null or empty.
                        if(TextUtil.hasText(AppUtils2.lookupLabel(areaCode))){
                            activity.prefs.put("areaName", AppUtils2.lookupLabel(areaCode));
                        }
                        else {
                            activity.prefs.put("areaName", user.getOrgName());
                        }
                        // The area level comes from getLabelWeight for the same code, whichever
                        // name was chosen.
                        activity.prefs.put("areaLevel", AppUtils2.getLabelWeight(areaCode));

                        activity.prefs.put("USER_PID", user.getPid());
                        activity.prefs.put("userRes", user);
                        Timber.i("user = %s", user.toString());

                        // RESULT_OK reaches the screen that started this one; this is the only
                        // path in the class that finishes the activity.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                    else {
                        AppUtils.showToast("服务升级中，请稍后再试");
                    }

                }
                else {
                    AppUtils.showToast("服务升级中，请稍后再试");
                }

            }

    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // The service-upgrade toast only appears when the network is available.
        if(AppUtils.isNetworkAvailable(activity.getApplicationContext())){
            AppUtils.showToast("服务升级中，请稍后再试");
        }

    }


}
