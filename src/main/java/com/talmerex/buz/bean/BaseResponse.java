/*
 * Holds one service reply as a code, a message and a typed data payload, which fastjson fills from
 * the JSON.
 */
package com.talmerex.buz.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply form of the college service: code (0 = success), message, data.
 */
public class BaseResponse<T> {
    public int code;
    /**
     * The message is read from a "msg" key, or from "message" when the reply uses that key
     * instead.
     */
    @JSONField(name = "msg", alternateNames = {"message"})
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
