/*
 * Downloads one url to a file on the shared download pool and reports each stage to its listeners
 * through a main-looper handler. start moves the task to WAITING and submits it once; run switches
 * to LOADING, streams the body to folder/fileName and ends in FINISH or ERROR. pause cancels the
 * current call and marks PAUSE, which run treats as a quiet stop, and remove also drops the task
 * from the manager and tells listeners onRemove before clearing them.
 */
package com.talmerex.buz.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okgo.request.base.Request;
import com.talmerex.buz.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * One download: fetches the request's url into folder/fileName on the download pool, telling its
 * listeners (main thread) of the start, the progress, the end or the error.
 */
public class DownloadTask implements Runnable {
    public final Progress progress = new Progress();
    public final Request request;
    public final List<DownloadListener> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile Call call;
    /**
     * True while the task waits in the pool's queue; it keeps repeated start calls from submitting
     * the same task twice before run begins.
     */
    private boolean queued;

    public DownloadTask(String tag, Request request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Tasks are kept in memory for the life of the process. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public DownloadTask start() {
        // A task already waiting or loading is left as it is; otherwise it becomes WAITING and is
        // submitted only if not already queued, so start after a pause while still queued just
        // resets the status and the queued run goes ahead.
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return this;
            }
            progress.status = Progress.WAITING;
            if (queued) return this;
            queued = true;
        }
        OkDownload.getInstance().getThreadPool().execute(this);
        return this;
    }

    public void pause() {
        // Cancelling makes the blocking execute or the stream read throw, and run's catch then
        // sees PAUSE and returns without reporting an error.
        Call c = call;
        if (c != null) c.cancel();
        progress.status = Progress.PAUSE;
    }

    /** Stops the task, forgets it and, with deleteFile, deletes what was downloaded. */
    public DownloadTask remove(boolean deleteFile) {
        pause();
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        OkDownload.getInstance().forget(progress.tag);
        // Listeners get onRemove on the main thread and are then dropped, so no later event
        // reaches them.
        handler.post(() -> {
            for (DownloadListener l : new ArrayList<>(listeners)) l.onRemove(progress);
            listeners.clear();
        });
        return this;
    }

    @Override
    public void run() {
        synchronized (this) {
            queued = false;
            // A pause between start and run leaves PAUSE here, so the queued run ends without
            // making a request.
            if (progress.status == Progress.PAUSE) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        post(l -> l.onStart(progress));
        okhttp3.Response response = null;
        try {
            call = request.getRawCall();
            response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            String name = progress.fileName;
            if (TextUtils.isEmpty(name)) {
                name = response.request().url().pathSegments().isEmpty() ? "download"
                        : response.request().url().pathSegments().get(response.request().url().pathSegments().size() - 1);
                name = new File(name).getName();
                if (name.isEmpty() || ".".equals(name) || "..".equals(name)) name = "download";
                progress.fileName = name;
            }
            File folder = new File(progress.folder);
            if (!folder.exists()) folder.mkdirs();
            File file = new File(folder, name);
            progress.filePath = file.getAbsolutePath();
            // contentLength is -1 when the server sends no length, and fraction is then only set
            // at the end.
            progress.totalSize = body.contentLength();
            progress.currentSize = 0;
            long lastPost = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    // lastPost starts at 0, so the first chunk always posts; after that progress
                    // is posted only when more than 300 ms have passed, so the main thread does
                    // not get one event per 8192-byte chunk.
                    if (now - lastPost > 300) {
                        lastPost = now;
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            // An exception while PAUSE is set comes from the cancelled call, so the run ends
            // quietly instead of reporting onError.
            if (progress.status == Progress.PAUSE) {
                return;
            }
            progress.exception = e;
            progress.status = Progress.ERROR;
            post(l -> l.onError(progress));
        } finally {
            if (response != null) response.close();
        }
    }

    public interface Event {
        void on(DownloadListener listener);
    }

    /**
     * Each event runs on the main thread over a copy of the listener list, so a listener may
     * register or unregister listeners while being notified.
     */
    public void post(Event event) {
        handler.post(() -> {
            for (DownloadListener l : new ArrayList<>(listeners)) event.on(l);
        });
    }
}
