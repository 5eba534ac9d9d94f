package com.xuexiang.xupdate.utils;

/** Stand-in for xuexiang's ShellUtils: only the result of a shell command (decompiled f.a0.a.h.c_2). */
public final class ShellUtils {
    private ShellUtils() {
    }

    public static class CommandResult {
        public final int result;
        public final String successMsg;
        public final String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
