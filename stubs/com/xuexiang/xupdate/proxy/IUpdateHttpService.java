package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for xuexiang's IUpdateHttpService (decompiled f.a0.a.f.c_2): how XUpdate talks to the
 * server: its Callback hears onSuccess(response) or onError(error).
 */
public interface IUpdateHttpService {

    interface Callback {
        void onSuccess(String response);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }

    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);

    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);
}
