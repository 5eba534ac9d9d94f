/*
 * Defines response code strings, some with matching messages, and four static checks that each
 * compare a code with one constant through NgnStringUtils.equals; callers pass in res_code from a
 * response, as WsRespResult.isSuccess does.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.utils.NgnStringUtils;

/**
 * ws 返回状态吗
 */
public class WsRespCode {
    public static final String RESP_TIMEOUT_CODE = "b0005";
    public static final String RESP_TIMEOUT_MSG = "请求超时";
    /**
     * This code has no message constant beside it, unlike the timeout and success codes.
     */
    public static final String RESP_USEROUT_CODE = "b0001";
    public static final String RESP_SUCCESS_CODE = "0";
    public static final String RESP_SUCCESS_MSG = "请求成功";
    /**
     * Login failure is -1, a distinct constant from the user-out code b0001.
     */
    public static final String RESP_LOGIN_FAILURE = "-1";
    public static final String RESP_LOGIN_FAILURE_MSG = "登陆失效，请重新登陆";
    /**
     * No code constant pairs with this message, so none of the checks below corresponds to it.
     */
    public static final String RESP_NOUSER_MSG = "用户不存在";

    /**
     * 请求是否超时
     *
     * @param auditResultText
     * @return
     */
    public static boolean isTimeOut(String auditResultText) {
        return NgnStringUtils.equals(auditResultText, RESP_TIMEOUT_CODE);
    }

    /**
     * 用户被踢出
     *
     * @param auditResultText
     * @return
     */
    public static boolean isUserOut(String auditResultText) {
        return NgnStringUtils.equals(auditResultText, RESP_USEROUT_CODE);
    }

    /**
     * 请求是否成功
     *
     * @return
     */
    public static boolean isSuccess(String auditResultText) {
        return NgnStringUtils.equals(auditResultText, RESP_SUCCESS_CODE);
    }

    /**
     * 是否登陆失败
     *
     * @return
     */
    public static boolean isLoginFailure(String auditResultText) {
        return NgnStringUtils.equals(auditResultText, RESP_LOGIN_FAILURE);
    }
}
