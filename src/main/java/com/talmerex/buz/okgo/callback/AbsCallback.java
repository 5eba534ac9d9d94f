package com.talmerex.buz.okgo.callback;

import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.okgo.request.base.Request;

/**
 * What a request reports to: start, the converted reply or the error, the end; convertResponse
 * turns the HTTP reply into T (on the network thread). The others run on the main thread.
 */
public abstract class AbsCallback<T> {
    public void onStart(Request request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
