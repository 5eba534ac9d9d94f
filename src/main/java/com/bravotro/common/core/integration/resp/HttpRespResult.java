package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.integration.interf.IKeep;

/** The plain HTTP answer form: code 0 or 200 means success, data holds the result. */
public class HttpRespResult<T> implements IKeep {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() { return code == 0 || code == 200; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
