/*
 * A thread pool that, after each task, checks whether that task was the only one running with
 * nothing queued, and if so notifies the registered all-task-end listeners on the main thread.
 * Registration is guarded by the list's lock, and the list is copied before the notification is
 * posted.
 */
package com.talmerex.buz.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The download pool. When the last running task ends and none waits, the all-task-end listeners
 * are told (on the main thread).
 */
public class XExecutor extends ThreadPoolExecutor {
    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    public final List<OnAllTaskEndListener> allTaskEndListeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public XExecutor(int corePoolSize) {
        // With an unbounded queue, tasks beyond the core threads wait in the queue, so at most
        // corePoolSize threads run at once; the one-second keep-alive applies only to threads
        // above the core.
        super(corePoolSize, Math.max(corePoolSize, 5), 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        synchronized (allTaskEndListeners) {
            allTaskEndListeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        synchronized (allTaskEndListeners) {
            allTaskEndListeners.remove(listener);
        }
    }

    public void clearOnAllTaskEndListener() {
        synchronized (allTaskEndListeners) {
            allTaskEndListeners.clear();
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs on the worker while it is still counted as active, so a count of 1
        // means the just-finished task was the only one running.
        if (getActiveCount() == 1 && getQueue().isEmpty()) {
            final List<OnAllTaskEndListener> listeners;
            synchronized (allTaskEndListeners) {
                listeners = new ArrayList<>(allTaskEndListeners);
            }
            handler.post(() -> {
                for (OnAllTaskEndListener listener : listeners) {
                    listener.onAllTaskEnd();
                }
            });
        }
    }
}
