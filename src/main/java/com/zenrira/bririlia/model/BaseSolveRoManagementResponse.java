/*
 * Generic reply wrapper for the city-management service, carrying a success flag beside code,
 * message and a payload of type T.
 */
package com.zenrira.bririlia.model;

/**
 * Reply form of the city-management service: success is told by status, not by code.
 */
public class BaseSolveRoManagementResponse<T> extends BaseBean {
    /**
     * A primitive boolean defaults to false, so a reply without a status field reads as failure
     * even if code is set.
     */
    public boolean status;
    public int code;
    public String msg;
    public T data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setStatus(boolean status) {
        this.status = status;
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
