/*
 * Result object that is also an unchecked exception, so callers can either return it or throw it.
 * The factory methods set status to STATUS_SUCCESS or STATUS_ERROR, and isSuccess reads only
 * status. makeErrorAndTip also shows the message as a toast on the main thread before it returns
 * the error.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnToastUtil;

public class NgnResult extends RuntimeException {

    public static final int EXCEPTION_TYPE_ERROR = 0;   // 错误异常
    public static final int EXCEPTION_TYPE_TIP = 1;     // 提示异常
    /**
     * Equal to EXCEPTION_TYPE_ERROR, so the code cannot tell success from error; use status or
     * isSuccess for that.
     */
    public static final int EXCEPTION_TYPE_SUCCESS = 0; // 正常的字段

    public static final int STATUS_SUCCESS = 1;         // 成功
    public static final int STATUS_ERROR = 2;           // 失败

    public int status;

    public int code;

    public String message;


    /**
     * Leaves status and code at 0 and sets the message field, which getMessage returns.
     */
    public NgnResult(String message) {
        super(message);
        this.message = message;
    }

    public NgnResult(String message, int status, int code) {
        super(message);
        this.status = status;
        this.code = code;
        this.message = message;
    }

    /**
     * 生成Error异常
     */
    public static NgnResult makeError(String message) {
        return new NgnResult(message, STATUS_ERROR, EXCEPTION_TYPE_ERROR);
    }

    /**
     * 生成Error异常并提示
     */
    public static NgnResult makeErrorAndTip(String message) {

        // On the main thread the toast is shown directly, and from any other thread it is posted
        // there; either way the error returns without waiting for the toast.
        if (NgnThreadTask.isMainThread()) {
            NgnToastUtil.show(message);
        } else {
            NgnThreadTask.executeOnMainThread(() -> {
                NgnToastUtil.show(message);
            });
        }

        return makeError(message);
    }

    /**
     * 生成正常的异常
     */
    public static NgnResult makeSuccess() {
        // Empty message, status 1 and code 0.
        return new NgnResult("", STATUS_SUCCESS, EXCEPTION_TYPE_SUCCESS);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the field, which each constructor sets to the same string it passes to super.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        // A result from the one-argument constructor keeps status 0 and reports false here, as
        // does makeError with status 2.
        return status == STATUS_SUCCESS;
    }

}
