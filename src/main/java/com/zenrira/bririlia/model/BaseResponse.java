/*
 * Wraps any payload type T in one reply shape shared by every endpoint.
 */
package com.zenrira.bririlia.model;

/**
 * The server's reply form {"code":..,"msg":..,"data":..}. Code 0 means success.
 */
public class BaseResponse<T> extends BaseBean {
    public int code;
    public String msg;
    /**
     * Under erasure data is an Object at run time; a parser must be told the full BaseResponse<T>
     * type to build a T.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
