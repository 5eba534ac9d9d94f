package com.talmerex.buz.okserver.download;

import com.talmerex.buz.okgo.model.Progress;

import java.io.File;

/**
 * What a download task reports to, on the main thread. The tag tells listeners apart.
 */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
