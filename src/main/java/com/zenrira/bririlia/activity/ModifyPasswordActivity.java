/*
 * Lets a logged-in user change their password. The screen fetches an image captcha and keeps its
 * sessionId for the submit. The typed old password is checked against the stored, AES-decrypted
 * one. The request then posts the old and new passwords, the captcha answer, the account and, when
 * a user is stored, its pid, and ModifyPasswordSubscriber handles the reply. The static
 * startLogout and handleLogoutResult give other classes access to the private logout and exit
 * steps: a delayed logout request, then exitToLogin with the same progress HUD.
 */
package com.zenrira.bririlia.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bririlia.callback.ModifyPasswordSubscriber2;
import app.bririlia.callback.ModifyPasswordSubscriber;

import app.util.AesUtils;
import app.util.ConfigStore;
import app.util.StringUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.User;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView submitButton;

    public EditText verificationCodeInput;
    public ImageView verificationCodeImage;
    public String sessionId;

    /**
     * Shows a progress HUD at once, then waits 800 ms, posted on the submit button's message
     * queue, before calling the logout API. The same HUD instance goes to
     * ModifyPasswordSubscriber2 together with this activity.
     */
    private void logout() {
        KProgressHUD showProgressHud = AppUtils.showProgressHud(this);
        submitButton.postDelayed(()->apiService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyPasswordSubscriber2(this, showProgressHud)),800L);
    }

    /**
     * 调用私方法从外部访问
     */
    public static void startLogout(ModifyPasswordActivity modifyPasswordActivity){
        modifyPasswordActivity.logout();
    }

    /**
     * 关闭进度框并退出应用
     */
    public static void handleLogoutResult(ModifyPasswordActivity activity, KProgressHUD showProgressHud){
        activity.exitToLogin(showProgressHud);
    }

    /**
     * 关闭进度框并退出应用
     */
    private void exitToLogin(KProgressHUD showProgressHud){
        // The steps run in a fixed order: the HUD passed in from logout is dismissed, then the
        // exit-app broadcast is sent, and the activity from getActivity is handed to
        // AppUtils.exitApp last.
        showProgressHud.dismiss();

        sendBroadcast(new Intent("ECOLOGICAL_GRID_EXIT_APP"));

        BaseActivity activity = getActivity();
        Intent jumpIntent = new Intent(ModifyPasswordActivity.this,LoginActivity.class);
        ComponentName comp = jumpIntent.resolveActivity(getPackageManager());
        if (comp != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);

            ActivityManager.RunningTaskInfo rti = taskList.get(0);
            int numActivities = taskList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo runningTaskInfo : taskList) {
                if (runningTaskInfo.baseActivity.equals(comp))
                    break;
            }
        }

        AppUtils.exitApp(activity);
    }

    /**
     * 获取验证码
     */
    public void loadVerifyCode() {
        // Results arrive on the main thread. A nonzero code is treated as failure and its message
        // is toasted. Otherwise sessionId is replaced, so a later submit pairs the typed answer
        // with the newest captcha session.
        apiService.getVerifiCodeV2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        boolean isFailed = baseResponse.getCode() != 0;
                        if (isFailed) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            Map data = (Map) baseResponse.getData();
                            sessionId = (String) data.get("sessionId");

                            // The image is swapped only when 'text' holds a non-empty Base64
                            // string; otherwise the view keeps whatever image it already had.
                            if(StringUtils.isNotEmpty((CharSequence) data.get("text"))){
                                Bitmap bitmap = AppUtils.decodeBase64Bitmap((String) data.get("text"));
                                verificationCodeImage.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the typed answer before requesting a new image, so an answer meant for the previous
     * captcha is not left in place for the new sessionId.
     */
    public void resetVerifyCode() {
        // 清空已输入的验证码
        verificationCodeInput.setText("");

        // 加载验证码
        loadVerifyCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_act;
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.modify_password);

        resetVerifyCode();
    }

    @Override
    public void initData() {
        // Both views route to onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        verificationCodeImage.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        oldPasswordInput = findView(R.id.oldpwd_input);
        newPasswordInput = findView(R.id.pwd_input);
        confirmPasswordInput = findView(R.id.pwd2_input);
        submitButton = findView(R.id.btn_submit);

        verificationCodeInput = findViewById(R.id.verification_code_et);
        verificationCodeImage = findViewById(R.id.iv_verification_code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // 先隐藏键盘
            AppUtils.hideKeyboard(ModifyPasswordActivity.this);

            String oldPwd = AppUtils.getText(oldPasswordInput);
            String newPwd = AppUtils.getText(newPasswordInput);
            String confirmPwd = AppUtils.getText(confirmPasswordInput);

            // The saved password sits in prefs encrypted. It is decrypted with the fixed key
            // string so the typed old password can be compared locally before any request is made.
            String obfOldPwd = prefs.getString("password");
            String clearOldPwd = AesUtils.decrypt(obfOldPwd, "LOGIN_AES_16_KEY");

            // Checks run in order and stop at the first failure, each with its own toast. For
            // example, if the old password matches the stored one, the new password is 'b2' and
            // the confirmation is 'b3', the first three checks pass and it stops at the mismatch
            // toast.
            if (TextUtils.isEmpty(oldPwd)) {
                AppUtils.showToast("旧密码不能为空");
            } else if (!oldPwd.equals(clearOldPwd)) {
                AppUtils.showToast("旧密码输入错误");
            } else if (TextUtils.isEmpty(newPwd)) {
                AppUtils.showToast("新密码不能为空");
            } else if (!newPwd.equals(confirmPwd)) {
                AppUtils.showToast("两次输入新密码不一致");
            } else if (verificationCodeInput.getText().length() == 0) {
                AppUtils.showToast("请根据右图输入验证码");
            } else {
                Map<String, String> postParam = new HashMap<>(2);
                postParam.put("oldPassword", oldPwd);
                // Once the checks above pass, confirmPwd equals newPwd, so the confirmed value is
                // what gets sent.
                postParam.put("password", confirmPwd);
                postParam.put("verificationCode", verificationCodeInput.getText().toString());
                postParam.put("account", prefs.getString("USER_ACCOUNT"));
                postParam.put("sessionId", sessionId);

                // userPid is added only when a User is stored under 'userRes'; otherwise the
                // request goes without it.
                User userRes = ConfigStore.getInstance(getApplicationContext()).getWithDefault("userRes", User.class, null);
                if (null != userRes) {
                    postParam.put("userPid", userRes.getPid());
                }

                // The confirmed new password is handed to the subscriber along with this activity.
                apiService.updatePwdV2(postParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModifyPasswordSubscriber(this,ModifyPasswordActivity.this,confirmPwd));
            }
        } else if (v.getId() == R.id.iv_verification_code) {
            // 重新加载验证码
            resetVerifyCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.dismissDialogs(this);
    }
}
