package com.xuexiang.xupdate.entity;

import android.app.Application;

/**
 * Stand-in for xuexiang's UpdateError: a failed check or download (2004 no new version, 2003
 * already updating, 2000 check failed, 4000 download failed).
 */
public class UpdateError extends Throwable {
    private final int code;
    private final String detail;

    public UpdateError(int code, String detail) {
        super(detail);
        this.code = code;
        this.detail = detail;
    }

    public static void init(Application application) {
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMsg() {
        switch (code) {
            case 2004:
                return "已经是最新版本啦~";
            case 2003:
                return "版本正在更新";
            case 4000:
                return "应用下载失败";
            default:
                return "查询更新失败";
        }
    }

    public String getDetailMsg() {
        return getDisplayMsg() + (detail == null ? "" : "：" + detail);
    }
}
