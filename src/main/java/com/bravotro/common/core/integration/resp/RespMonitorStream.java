/*
 * A plain data holder for the monitor-stream answer: url and sessionId are the fields to read once
 * isSuccess holds.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.integration.interf.IKeep;

/** The stream server's answer to starting a monitor stream. */
public class RespMonitorStream implements IKeep {
    public int code;
    public String msg;
    public String url;
    public String sessionId;

    /**
     * Only codes 0 and 200 count as success; any other code, 201 included, is a failure.
     */
    public boolean isSuccess() { return code == 0 || code == 200; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getSessionId() { return sessionId; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
}
