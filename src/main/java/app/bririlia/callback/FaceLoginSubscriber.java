/*
 * Handles the reply to a face-match login. Code 10003 opens the activity's match-fail dialog, and
 * any other nonzero code goes to showFailure. Success with a map payload resets failCount, stores
 * the token and login flags in preferences, and derives area code, name and level from the user
 * profile. It then sets RESULT_OK and finishes the activity. A success without a payload and any
 * error both report a match failure.
 */
package app.bririlia.callback;

import timber.log.Timber;
import android.app.Activity;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.activity.FaceSetActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.User;

import app.util.AppUtils2;

import java.util.Map;


public class FaceLoginSubscriber extends BaseSubscriber {

    public final FaceSetActivity activity;

    public FaceLoginSubscriber(FaceSetActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse baseResponse = (BaseResponse) object;
        if (baseResponse.getCode() != 0) {
            if (baseResponse.getCode() == 10003) {
                activity.showMatchFailDialog(baseResponse.getMsg());
            } else {
                FaceSetActivity.showFailure(activity, baseResponse.getMsg());
            }
        } else {
            Map map = (Map) baseResponse.getData();
            if (map != null) {
                FaceSetActivity.notifyHandlerReady(activity);
                activity.failCount = 0;
                String token = (String) map.get("st");
                Object user = map.get("userRes");

                // The same "st" value is stored under both the "token" and "st" keys.
                activity.prefs.put("token", token);
                activity.prefs.put("TOKEN_ACTION_INVALID", true);
                activity.prefs.put("st", token);
                activity.prefs.put("IS_SHOW_POP", true);
                // 登录后进行一次位置检查
                activity.prefs.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", true);
                // 标记已登录
                activity.prefs.put("KEY_MARK_LOGIN", true);
                //登录成功后将当前版本versionCode标记
                activity.prefs.put("STORED_APP_VERSION", Integer.valueOf(AppUtils.getVersionCode(activity.getApplicationContext())));
                // Area and profile keys are written only when userRes is present; the token and
                // flags above are stored either way.
                if (user != null) {
                    // Round-trips the untyped userRes value through JSON text so fastjson can bind
                    // it to User whatever its runtime type.
                    User userProfile = JSON.parseObject(JSON.toJSONString(user), User.class);
                    String firstAreaCode = userProfile.getFirstAreaCode();
                    activity.prefs.put("areaCode", firstAreaCode);

                    // The area name prefers the label found for the first area code. Only when
                    // that label has no text does it fall back to the organization name.
                    if (app.util.AppUtils.hasText(AppUtils2.lookupLabel(firstAreaCode))) {
                        activity.prefs.put("areaName", AppUtils2.lookupLabel(firstAreaCode));
                    } else {
                        activity.prefs.put("areaName", userProfile.getOrgName());
                    }
                    activity.prefs.put("areaLevel", AppUtils2.getLabelWeight(firstAreaCode));
                    activity.prefs.put("userRes", userProfile);

                    Timber.i("user = %s", userProfile.toString());
                }

                // Shows the server message when it has text, otherwise a default success text.
                AppUtils.showToast(app.util.AppUtils.hasText(baseResponse.getMsg()) ? (CharSequence) baseResponse.getMsg() : "人脸识别成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                FaceSetActivity.showFailure(activity, "人脸匹配失败");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Runs the base error handling first, then reports the failure the same way as a success
        // without a payload.
        super.onError(e);
        FaceSetActivity.showFailure(activity, "人脸匹配失败");
    }
}
