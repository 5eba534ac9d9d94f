/*
 * Fetches enum lists from the server for subclass screens. Both methods call getEnumList on an io
 * thread and handle the reply on the main thread through BaseSubscriber. When the code is
 * non-zero, they toast the server message. When the code is 0, they pass the data list to the
 * callback, provided both the callback and the data are present.
 */
package com.zenrira.bririlia.activity;

import app.util.AppUtils;

import app.listener.EnumTypeCallback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class BaseApiServiceActivity extends BaseActivity {

    /**
     * Sends enumTypeCode as both the type and the key argument; loadEnumListWithKey takes a
     * separate key instead.
     */
    public void loadEnumList(String enumTypeCode,EnumTypeCallback callback) {
        apiService.getEnumList(enumTypeCode, false, false, enumTypeCode, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse t = (BaseResponse) response;
                        boolean error = t.getCode() != 0;
                        if (error) { // 没请求成功
                            AppUtils.showToast(t.getMsg());
                        } else { // 请求成功
                            if(callback != null && t.getData() != null)
                            {
                                // The data is cast to a raw List without any check of its element
                                // type.
                                callback.onEnumTypesLoaded((List) t.getData());
                            }
                        }
                    }
                });
    }

    public void loadEnumListWithKey(String enumTypeCode,String key,EnumTypeCallback callback) {
        apiService.getEnumList(enumTypeCode, false, false, key, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse t = (BaseResponse) response;
                        boolean error = t.getCode() != 0;
                        if (error) { // 没请求成功
                            AppUtils.showToast(t.getMsg());
                        } else { // 请求成功
                            if(callback != null && t.getData() != null)
                            {
                                callback.onEnumTypesLoaded((List) t.getData());
                            }
                        }
                    }
                });
    }

}
