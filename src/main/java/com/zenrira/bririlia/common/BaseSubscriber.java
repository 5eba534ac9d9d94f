package com.zenrira.bririlia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

import com.google.gson.JsonParseException;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.model.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * The observer every request subscribes. With an activity and showProgress it shows a progress
 * hud from subscription until the stream ends. Each reply goes to handleResponse; a reply whose
 * code tells that the login is no longer valid (401, or 402 when the account logged in elsewhere)
 * also sends the ACTION_TOKEN_INVALID broadcast that BaseActivity answers with its dialog.
 * Errors show a short toast; an HTTP 401/402 error shows none, since the client's interceptor has
 * already sent that broadcast.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {
    private Activity activity;
    private boolean showProgress;
    private KProgressHUD progressHud;
    public Disposable disposable;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Activity activity) {
        this(activity, false);
    }

    public BaseSubscriber(Activity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public abstract void handleResponse(T t);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showProgress && activity != null && !activity.isFinishing()) {
            progressHud = AppUtils.showProgressHud(activity);
        }
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse) {
            int code = ((BaseResponse) t).getCode();
            if (code == 401 || code == 402) {
                sendTokenInvalid(code);
            }
        }
        handleResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        Timber.e(e);
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code != 401 && code != 402) {
                AppUtils.showToast("服务器异常(" + code + ")，请稍后重试");
            }
        } else if (e instanceof SocketTimeoutException) {
            AppUtils.showToast("请求超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            AppUtils.showToast("无法连接到服务器");
        } else if (e instanceof JsonParseException) {
            AppUtils.showToast("内容解析失败");
        } else {
            AppUtils.showToast("网络异常，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    public void sendTokenInvalid(int code) {
        Context context = activity != null ? activity : BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("ACTION_TOKEN_INVALID");
        intent.setPackage(context.getPackageName());
        intent.putExtra("code", code);
        context.sendBroadcast(intent);
    }
}
