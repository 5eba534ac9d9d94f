package com.bravotro.common.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs SDK work off the main thread. doInBackground runs on a pool thread; onSuccess, onFail and
 * onCancel are delivered on the main thread.
 */
public final class NgnThreadTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService CPU =
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final ScheduledExecutorService CACHED = Executors.newScheduledThreadPool(4);
    private static final Map<SimpleTask<?>, Future<?>> RUNNING = new ConcurrentHashMap<>();

    private NgnThreadTask() {
    }

    public abstract static class SimpleTask<T> implements Runnable {
        volatile boolean mCancelled;
        /** 0 new, 1 running, 2 done, 3 cancelled. */
        public volatile int state;

        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
        }

        public void onFail(Throwable t) {
        }

        public void onCancel() {
        }

        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            state = 1;
            try {
                final T result = doInBackground();
                state = 2;
                if (!mCancelled) {
                    executeOnMainThread(() -> onSuccess(result));
                }
            } catch (final Throwable t) {
                if (!mCancelled) {
                    executeOnMainThread(() -> onFail(t));
                }
            }
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void executeOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private static FutureTask<Void> track(final SimpleTask<?> task) {
        FutureTask<Void> future = new FutureTask<Void>(task, null) {
            @Override
            protected void done() {
                RUNNING.remove(task, this);
            }
        };
        RUNNING.put(task, future);
        return future;
    }

    public static <T> void executeByCpu(SimpleTask<T> task) {
        task.mCancelled = false;
        CPU.execute(track(task));
    }

    public static <T> void executeByCached(SimpleTask<T> task) {
        task.mCancelled = false;
        CACHED.execute(track(task));
    }

    public static <T> void executeByCpuWithDelay(SimpleTask<T> task, long delay, TimeUnit unit) {
        task.mCancelled = false;
        CPU.schedule(track(task), delay, unit);
    }

    public static <T> void executeByCachedAtFixRate(SimpleTask<T> task, long period, TimeUnit unit) {
        task.mCancelled = false;
        RUNNING.put(task, CACHED.scheduleAtFixedRate(task, 0, period, unit));
    }

    public static void cancel(SimpleTask<?> task) {
        if (task == null) {
            return;
        }
        task.mCancelled = true;
        task.state = 3;
        Future<?> future = RUNNING.remove(task);
        if (future != null && future.cancel(true)) {
            executeOnMainThread(task::onCancel);
        }
    }
}
