/*
 * Handles the server's check of a drawn gesture pattern. Code 10003 opens a failure dialog chosen
 * by the screen's fromMode, and other error codes show the message. A true result either starts a
 * username login, handled by PatternLoginSubscriber, or reports success; a false result counts a
 * failure.
 */
package app.bririlia.callback;

import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;
import app.util.TextUtil;

import com.zenrira.bririlia.activity.PatternSetActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PatternVerifySubscriber extends BaseSubscriber {
    public final PatternSetActivity activity;

    public PatternVerifySubscriber(PatternSetActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleResponse(Object o) {

            BaseResponse resp = (BaseResponse) o;
            boolean isError = resp.getCode() != 0;
            if (isError) {
                // Code 10003 opens a dialog: with fromMode 0 it reports five failed attempts and
                // offers a reset, otherwise the activity's default failure dialog is shown.
                if(resp.getCode() == 10003){
                    if(activity.fromMode == 0){
                        activity.showFailDialog("手势图案登录失败五次，点击确定一键重置");

                    }
                    else {
                        activity.showDefaultFailDialog();
                    }

                }
                else{
                    AppUtils.showToast(resp.getMsg());

                }

            } else {
                // The data is unboxed as Boolean, so on code 0 it must be a non-null Boolean.
                if((Boolean)resp.getData()){
                    // A correct pattern resets the local failure count.
                    activity.failCount = 0;
                    // 校验成功
                    if (activity.fromMode == 1){

                        // 调用登录操作
                        String userName = TextUtil.isEmpty(activity.account) ? (activity.user != null ? activity.user.getUsername() : null) : activity.account;
                        // The username is the account field when set, else the loaded user's name;
                        // with neither, a correct pattern in mode 1 does nothing further.
                        if(!TextUtil.isEmpty(userName)){
                            // The request runs on the IO scheduler and its result arrives on the
                            // main thread, where PatternLoginSubscriber uses the activity's prefs
                            // and finishes it.
                            activity.apiService.loginByUserName(userName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new PatternLoginSubscriber(activity));
                        }
                    }
                    else{
                        activity.resetWithMessage("手势密码正确");
                    }

                }
                else {
                    // Only the local counter grows here; the 10003 case comes from the server's
                    // code.
                    activity.failCount ++;
                    AppUtils.showToast("手势密码不正确");

                }



            }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        if(AppUtils.isNetworkAvailable(activity.getApplicationContext())){
            AppUtils.showToast("服务升级中，请稍后再试");
        }

    }

}
