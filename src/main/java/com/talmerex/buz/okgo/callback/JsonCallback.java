/*
 * Turns a reply body into T by parsing its JSON text with fastjson against a Type that bodyType
 * finds by reflection. bodyType walks up from the concrete class to the first superclass that is
 * JsonCallback or AppCallback with a concrete type argument.
 */
package com.talmerex.buz.okgo.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.talmerex.buz.bean.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Reads the reply's JSON into the type named by the callback's type argument
 * (new JsonCallback&lt;BaseResponse&lt;X&gt;&gt;() {...}; for an AppCallback&lt;X&gt;, BaseResponse&lt;X&gt;).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // A reply without a body yields null, which AppCallback then reports as an error.
            return null;
        }
        // string() reads the whole body, which cannot be read a second time.
        String json = body.string();
        return JSON.parseObject(json, bodyType());
    }

    /** The type the JSON is read into, from the nearest parameterized JsonCallback or AppCallback. */
    public Type bodyType() {
        Class<?> c = getClass();
        while (c != null && c != JsonCallback.class) {
            Type superType = c.getGenericSuperclass();
            Class<?> superClass = c.getSuperclass();
            if (superType instanceof ParameterizedType
                    && (superClass == JsonCallback.class || superClass == AppCallback.class)) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    if (superClass == AppCallback.class) {
                        // A subclass of AppCallback<User> gets BaseResponse<User>, the form
                        // AppCallback unpacks.
                        return new ParameterizedTypeImpl(new Type[]{arg}, null, BaseResponse.class);
                    }
                    return arg;
                }
                // A type-variable argument can't be resolved, so the walk stops and falls back.
                break;
            }
            c = superClass;
        }
        // Fallback: a raw BaseResponse for AppCallback subclasses, otherwise plain Object.
        return AppCallback.class.isAssignableFrom(getClass()) ? BaseResponse.class : Object.class;
    }
}
