package com.xuexiang.xupdate.listener;

import java.io.File;

/**
 * Stand-in for xuexiang's OnFileDownloadListener (decompiled f.a0.a.g.a_2): onProgress(progress,
 * total); onCompleted(file), done (false stops the install).
 */
public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
