/*
 * Queues file downloads on the OkDownload engine through a single process-wide instance. Creating
 * that instance sets the engine's thread-pool core size to 1. Callers then start tasks with
 * downLoad, follow them through a DownloadListener, and later cancel one task by its tag or clear
 * them all. Each request carries the stored Token header and a tag made from the start time and
 * the file URL.
 */
package com.talmerex.buz.model;

import android.text.TextUtils;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.request.base.Request;
import com.talmerex.buz.okserver.OkDownload;
import com.talmerex.buz.okserver.download.DownloadListener;
import com.talmerex.buz.okserver.task.XExecutor;
import com.talmerex.buz.utils.BuzPreferenceHelper;

import java.io.File;
import java.util.List;

public class DownloadModel {
    /**
     * 下载对象信息参数接口
     */
    public interface IDownloadItem {
        /**
         * The same path is used both as the folder handed to OkDownload and as the directory
         * created beforehand. An empty value makes downLoad return without queuing anything.
         */
        String getDownloadPath();

        String getFileName();

        String getFileUrl();

        /**
         * Stored as the task's extra1, so a listener can read this value back from the task it is
         * called with.
         */
        Long extraParam();
    }

    public static final class Inner {
        /**
         * Kept in a nested holder class, so the instance is built on first access through the
         * JVM's class-initialization guarantee.
         */
        public static final DownloadModel instance = new DownloadModel();
    }

    private DownloadModel() {
        // The pool change happens once, when the singleton is built, and affects every task
        // OkDownload runs afterwards.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
    }

    public static DownloadModel getInstance() {
        return Inner.instance;
    }

    public void addAllTaskEndListener(XExecutor.OnAllTaskEndListener onAllTaskEndListener) {
        // Earlier all-task-end listeners are cleared first, so repeated calls leave only the
        // newest one registered instead of stacking them.
        OkDownload.getInstance().clearAllTaskEndListener();
        OkDownload.getInstance().addOnAllTaskEndListener(onAllTaskEndListener);
    }

    public void clear() {
        // true also asks OkDownload to delete the downloaded files; clearTaskOnly passes false to
        // keep them on disk.
        OkDownload.getInstance().removeAll(true);
    }

    public void clearTaskOnly() {
        OkDownload.getInstance().removeAll(false);
    }

    /**
     * 下载功能
     *
     * @param items    文件路径集合信息
     * @param listener 下载监听器
     */
    public void downLoad(List<IDownloadItem> items, DownloadListener listener) {
        for (IDownloadItem item : items) {
            downLoad(item, listener);
        }
    }

    /**
     * 单一的下载
     *
     * @param downloadItem 下载对象
     * @param listener     下载监听器
     */
    public void downLoad(IDownloadItem downloadItem, DownloadListener listener) {
        Request request = OkGo.get(downloadItem.getFileUrl());
        request.headers("Token", BuzPreferenceHelper.headers());
        // Returns early when no folder is given. The request built above is then dropped and the
        // listener is never called.
        if (TextUtils.isEmpty(downloadItem.getDownloadPath())) return;
        File file = new File(downloadItem.getDownloadPath());
        if (!file.exists()) file.mkdirs();
        // The tag is the current time in milliseconds plus the URL, e.g. 1500 and /f.pdf give
        // "1500/f.pdf", so the same URL can be queued twice. remove needs this exact tag.
        OkDownload.request(System.currentTimeMillis() + downloadItem.getFileUrl(), request)
                .fileName(downloadItem.getFileName())
                .folder(downloadItem.getDownloadPath())
                .extra1(downloadItem.extraParam())
                .save()
                .register(listener)
                .start();
    }

    /**
     * 取消对应的任务下载
     *
     * @param taskId 任务ID
     */
    public void remove(String taskId) {
        OkDownload.getInstance().removeTask(taskId);
    }
}
