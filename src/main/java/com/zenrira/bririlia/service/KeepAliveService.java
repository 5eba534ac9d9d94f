/*
 * Started service that reports online status on one background thread. Each start command discards
 * any running schedule, then calls OnlineStatus.checkOnline with the application's apiService at
 * once and every two minutes after that. onTaskRemoved cancels only the task, while onDestroy also
 * shuts the executor down.
 */
package com.zenrira.bririlia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;

import app.util.OnlineStatus;

import app.helper.ViewHelper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log.Logger;

public class KeepAliveService extends Service {

    public ScheduledFuture<?> scheduledTask;
    public ApiService apiService;
    private ScheduledExecutorService scheduledExecutorService;

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    public KeepAliveService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.tree.log("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != scheduledTask) {
            scheduledTask.cancel(true);
        }
        if (null != scheduledExecutorService) {
            scheduledExecutorService.shutdownNow();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.tree.log("onStartCommand");

        // Re-read on every start, so the scheduled runs use the application's current apiService.
        apiService = getBaseApplication().apiService;
        // Cancelling the old task and executor first keeps repeated starts from stacking several
        // schedules on top of each other.
        if (null != scheduledTask) {
            scheduledTask.cancel(true);
        }
        if (null != scheduledExecutorService) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = new ScheduledThreadPoolExecutor(1,
                ViewHelper.newThreadFactory("online-time-service-schedule-pool-%d", true));
        // Runs at a fixed rate with no initial delay; a run that takes longer than two minutes
        // delays the next one but never overlaps it.
        scheduledTask = scheduledExecutorService.scheduleAtFixedRate(this::reportOnlineTime, 0, 2, TimeUnit.MINUTES);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (null != scheduledTask) {
            scheduledTask.cancel(true);
        }
        super.onTaskRemoved(rootIntent);
    }

    public final synchronized void reportOnlineTime() {
        // An exception escaping a scheduleAtFixedRate task would cancel all later runs, which is
        // why every Throwable is caught.
        try {
            OnlineStatus.getInstance().checkOnline(apiService);
        } catch (Throwable e) {
            // failures are ignored; the next scheduled run tries again
        }
    }
}
