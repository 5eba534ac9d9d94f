/*
 * Repeats an online check on one daemon thread until the app is found online or the retries run
 * out; the schedule starts in the constructor. Each tick either stops everything, once
 * OnlineStatus reports online or retryCount passes 60, or bumps retryCount and asks OnlineStatus
 * for a new check. That check answers asynchronously and at most once a minute, so a tick acts on
 * an earlier request's result.
 */
package app.util;

import com.zenrira.bririlia.common.ApiService;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartbeatScheduler {

    public int retryCount = 0;

    public ScheduledFuture<?> heartbeatFuture;
    private final ScheduledThreadPoolExecutor heartbeatExecutor;
    public ApiService apiService;

    public HeartbeatScheduler(ApiService service) {
        apiService = service;
        // 延迟6分钟后开始，每2分钟执行一次心跳
        heartbeatExecutor = new ScheduledThreadPoolExecutor(1,
                new BasicThreadFactory.Builder().namingPattern("keep-alive-heartbeat-schedule-pool-%d").daemon(true).build());
        heartbeatFuture = heartbeatExecutor
                .scheduleAtFixedRate(this::sendHeartbeat, 6, 2, TimeUnit.MINUTES);
    }

    public void stop() {
        retryCount = 0;
        if (heartbeatFuture != null) {
            heartbeatFuture.cancel(true);
        }
        heartbeatExecutor.shutdown();
    }

    /**
     * Throwables are swallowed because a periodic task that throws is never run again. With ticks
     * at 6, 8, 10 minutes and so on, the give-up branch is reached on the 62nd tick, about 128
     * minutes after construction.
     */
    public final synchronized void sendHeartbeat() {
        try {
            if (OnlineStatus.getInstance().isOnline() || retryCount > 60) {
                // 重置重试次数
                retryCount = 0;
                // 中断心跳任务
                if (heartbeatFuture != null) {
                    heartbeatFuture.cancel(true);
                }
                // A shut-down executor cannot be restarted, so resuming heartbeats needs a new
                // instance.
                heartbeatExecutor.shutdown();
            } else {
                retryCount++;
                OnlineStatus.getInstance().checkOnline(apiService);
            }
        } catch (Throwable throwable) {
            // ignored
        }
    }
}
