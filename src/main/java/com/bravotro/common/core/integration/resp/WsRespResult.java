/*
 * Wraps one response: command, status code, message, message id, request command and a payload
 * held in either data or list; getData, getCode and isSuccess interpret those fields for callers.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.utils.NgnStringUtils;

import java.io.Serializable;

public class WsRespResult<T> implements Serializable {
    public static final long serialVersionUID = 7881521960657411756L;
    // 命令
    public String cmd;
    // 状态码
    public String res_code;
    // 返回信息
    public String res_msg;
    // 数据
    public T data;
    // list数据
    public T list ;
    // 请求命令
    public String req_cmd;
    // 消息id
    public String msgid;

    public WsRespResult() {
    }

    /**
     * Sets the header fields only; data, list and req_cmd stay null until their setters run.
     */
    public WsRespResult(String cmd, String res_code, String res_msg, String msgid) {
        super();
        this.cmd = cmd;
        this.res_code = res_code;
        this.res_msg = res_msg;
        this.msgid = msgid;
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * 状态码的数值，为空或非数字时返回0
     *
     * @return
     */
    public Integer getCode() {
        // A code such as b0005 returns 0 if isNumeric rejects it, which is the same value as the
        // success code 0, so test for success with isSuccess instead of getCode() == 0.
        if (NgnStringUtils.isNullOrEmpty(res_code) || !NgnStringUtils.isNumeric(res_code)) {
            return 0;
        } else {
            return Integer.parseInt(res_code);
        }
    }

    public T getData() {
        // list wins whenever it is non-null; data is returned only when list is null, so setting
        // both hides data.
        if(list != null){
            return list;
        }
        return data;
    }

    public String getMessage() {
        return res_msg;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getReq_cmd() {
        return req_cmd;
    }

    public String getRes_code() {
        return res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public boolean isSuccess() {
        return WsRespCode.isSuccess(res_code);
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setReq_cmd(String req_cmd) {
        this.req_cmd = req_cmd;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }
}
