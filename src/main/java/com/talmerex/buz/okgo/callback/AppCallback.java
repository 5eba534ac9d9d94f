package com.talmerex.buz.okgo.callback;

import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.okgo.model.Response;

/**
 * A JsonCallback over the college reply form: code 0 hands the data to doOnSuccess; another code,
 * an empty reply or a failed request hands a message to doOnError.
 */
public abstract class AppCallback<T> extends JsonCallback<BaseResponse<T>> {

    public abstract void doOnSuccess(T data);

    public void doOnError(String msg) {
    }

    @Override
    public void onSuccess(Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (body == null) {
            doOnError(response.message());
        } else if (body.getCode() == 0) {
            doOnSuccess(body.getData());
        } else {
            doOnError(body.getMessage());
        }
    }

    @Override
    public void onError(Response<BaseResponse<T>> response) {
        super.onError(response);
        doOnError(response.message());
    }
}
