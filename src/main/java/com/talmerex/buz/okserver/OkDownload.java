/*
 * Holds the process-wide download manager: one pool that runs download tasks and a map of tasks
 * keyed by tag. request creates or returns the task for a tag, a task calls forget when it is
 * removed, and each access to the map in this class is synchronized on the map itself. The
 * all-task-end listeners are passed straight through to the pool.
 */
package com.talmerex.buz.okserver;

import android.os.Environment;

import com.talmerex.buz.okgo.request.base.Request;
import com.talmerex.buz.okserver.download.DownloadTask;
import com.talmerex.buz.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The download manager: the pool the tasks run on and the tasks by tag.
 */
public class OkDownload {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile OkDownload instance;

    public final XExecutor threadPool = new XExecutor(3);
    public final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    /**
     * Each new task reads this when it is created, so setFolder only affects tasks made
     * afterwards.
     */
    public String folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;

    public static OkDownload getInstance() {
        if (instance == null) {
            synchronized (OkDownload.class) {
                if (instance == null) {
                    instance = new OkDownload();
                }
            }
        }
        return instance;
    }

    /** The task of this tag; a new one for the request when there is none. */
    public static DownloadTask request(String tag, Request request) {
        // An existing task for the tag is returned unchanged and the given request is ignored, so
        // repeated calls with the same tag yield the same task.
        Map<String, DownloadTask> tasks = getInstance().taskMap;
        synchronized (tasks) {
            DownloadTask task = tasks.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                tasks.put(tag, task);
            }
            return task;
        }
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }

    public void clearAllTaskEndListener() {
        threadPool.clearOnAllTaskEndListener();
    }

    /** Removes the task of this tag (its file stays). */
    public DownloadTask removeTask(String tag) {
        DownloadTask task = getTask(tag);
        if (task != null) task.remove(false);
        return task;
    }

    /** Removes every task; with deleteFiles also what they downloaded. */
    public void removeAll(boolean deleteFiles) {
        // The values are copied under the lock and removed outside it, because each remove calls
        // forget, which changes the map while it would otherwise still be iterated.
        ArrayList<DownloadTask> tasks;
        synchronized (taskMap) {
            tasks = new ArrayList<>(taskMap.values());
        }
        for (DownloadTask task : tasks) {
            task.remove(deleteFiles);
        }
    }

    public void forget(String tag) {
        synchronized (taskMap) {
            taskMap.remove(tag);
        }
    }
}
