package com.xuexiang.xupdate.utils;

/**
 * Stand-in for xuexiang's ApkInstallUtils (decompiled f.a0.a.h.a_2): sSupportSilentInstall,
 * whether silent install is tried.
 */
public final class ApkInstallUtils {
    public static boolean sSupportSilentInstall;

    private ApkInstallUtils() {
    }
}
