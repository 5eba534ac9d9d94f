package com.xuexiang.xupdate.listener;

import java.io.File;

/**
 * Stand-in for xuexiang's OnFileDownloadListener (decompiled f.a0.a.g.a_2): a(progress, total)
 * progress, a(file) done (false stops the install).
 */
public interface OnFileDownloadListener {
    void onStart();

    void a(float progress, long total);

    boolean a(File file);

    void onError(Throwable throwable);
}
