/*
 * Resets a password using a phone number, a verification code and a new password. Both buttons
 * read the fields, check them in order and make RxJava calls that run on the IO scheduler and
 * report results on the main thread. Results go to ForgetPwdSubscriber and ForgetPwdSubscriber2.
 * The new password is AES-encrypted with a fixed key string before it is sent. The resend
 * countdown is run by CountdownHandler through message 1 and reads the shared countdownSeconds
 * field. onDestroy clears any messages still queued.
 */
package com.zenrira.bririlia.activity;

import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.bririlia.callback.ForgetPwdSubscriber2;
import app.bririlia.callback.ForgetPwdSubscriber;
import app.listener.ClearIconWatcher;
import app.util.AesUtils;

import app.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.RetrofitBuilder;
import com.zenrira.bririlia.model.ResetPwdBean;
import com.zenrira.bririlia.view.ClearableEditText;


import java.lang.ref.WeakReference;

/**
 * Extends AppCompatActivity directly, so it sets up its own layout, status bar and ApiService.
 */
public class ForgetPwdActivity extends AppCompatActivity {

    public ClearableEditText phoneEdit;
    public ClearableEditText passwordEdit;
    public ClearableEditText codeEdit;

    public TextView sendCodeButton;
    public TextView resetButton;

    public ApiService apiService;

    /**
     * Seconds left before a code can be requested again; the handler counts it down and sets it
     * back to 60 when it reaches zero.
     */
    public int countdownSeconds = 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ImmersionBar.with(this).transparentStatusBar().init();
        apiService = RetrofitBuilder.build(getApplicationContext(), ApiService.class);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.user_reset_password);
        phoneEdit = (ClearableEditText) findViewById(R.id.phoneEdit);
        passwordEdit = (ClearableEditText) findViewById(R.id.passwordEdit);
        sendCodeButton = (TextView) findViewById(R.id.sendCodeButton);
        codeEdit = (ClearableEditText) findViewById(R.id.codeEdit);
        resetButton = (TextView) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(view -> {
            String phoneNumber = AppUtils.getText(phoneEdit);
            String password = AppUtils.getText(passwordEdit);
            String code = AppUtils.getText(codeEdit);

            // Checks the fields in order and stops at the first empty one with a toast.
            if (TextUtils.isEmpty(phoneNumber)) {
                AppUtils.showToast("请输入手机号");
            } else if (TextUtils.isEmpty(password)) {
                AppUtils.showToast("请输入新密码");
            } else if (TextUtils.isEmpty(code)) {
                AppUtils.showToast("请输入验证码");
            } else {
                ResetPwdBean params = new ResetPwdBean();
                params.setPhone(phoneNumber);
                // The phone number is sent as both phone and account.
                params.setAccount(phoneNumber);
                // Only the password is encrypted, with AES and a fixed key string; phone and code
                // are sent as entered.
                params.setNewPwd(AesUtils.encrypt(password, "LOGIN_AES_16_KEY"));
                params.setAuthCode(code);

                apiService.resetPwd(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ForgetPwdSubscriber(ForgetPwdActivity.this));
            }
        });
        findViewById(R.id.backView).setOnClickListener(view -> finish());
        sendCodeButton.setOnClickListener(view -> {
            String phone = AppUtils.getText(phoneEdit);
            if (TextUtils.isEmpty(phone)) {
                AppUtils.showToast("请输入手机号");
            } else {
                ResetPwdBean params = new ResetPwdBean();
                params.setAccount(phone);
                params.setPhone(phone);
                apiService.getAuthCode(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ForgetPwdSubscriber2(ForgetPwdActivity.this, ForgetPwdActivity.this));
            }
        });
        codeEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Reset is enabled only once the code has at least 4 characters; until the first
                // edit, the layout decides its enabled state.
                resetButton.setEnabled(editable.length() >= 4);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so none fires after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 倒计时处理，每秒处理一次消息，用于更新按钮文本
     */
    public final CountdownHandler handler = new CountdownHandler(this);


    /**
     * Static, with a WeakReference, so queued delayed messages do not keep a destroyed activity in
     * memory.
     */
    public static class CountdownHandler extends Handler {
        public final WeakReference<ForgetPwdActivity> activityRef;

        public CountdownHandler(ForgetPwdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPwdActivity activity = activityRef.get();
            if (activity == null) return;

            // Only message 1 is handled; something outside this class must send the first message
            // 1 to start a countdown.
            if (msg.what == 1) {
                Timber.v("restSeconds = %s", activity.countdownSeconds);
                // Each tick shows the current value, decrements it and schedules the next tick one
                // second later; starting from 60, ticks show 60 down to 1, and the 61st tick
                // restores the button.
                if (activity.countdownSeconds > 0) {
                    activity.sendCodeButton.setText(String.format("%s秒后重发", activity.countdownSeconds));
                    activity.countdownSeconds--;
                    activity.sendCodeButton.setEnabled(false);
                    activity.handler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    activity.sendCodeButton.setText(activity.getString(R.string.resend_code));
                    activity.countdownSeconds = 60;
                    activity.sendCodeButton.setEnabled(true);
                    // Clears any tick that is still queued, so the countdown stops until message 1
                    // is sent again.
                    activity.handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
