/*
 * Keeps a background service running as a foreground service and periodically checks the login and
 * connection state. The first onStartCommand creates the notification channel, registers an
 * observer on the SIP connection that refreshes the notification on each update, starts the
 * websocket and schedules mEnvCheckTask at a fixed rate. Each run of that task, once the user is
 * logged in, starts RdsContext if needed, reconnects SIP and posts the user position; while logged
 * out with the websocket closed it may turn Wi-Fi off and back on. State is kept in static fields,
 * with mHasInit stopping a second initialisation. stopWorker undoes all of this and, unless the
 * app is quitting, sends the keep-alive broadcast that HeadsetPlugReceiver answers by starting the
 * service again.
 */
package com.bravotro.common.core.integration.worker;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnRegistrationEventTypes;
import com.bravotro.common.core.events.NgnWsConnectEventType;
import com.bravotro.common.core.integration.IMSmanager;
import com.bravotro.common.core.integration.WsCommandHandler;
import com.bravotro.common.core.integration.interf.INotificationFactory;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnNetUtils;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.util.Observable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台保活服务：以前台通知运行，定时检测登录状态并上传定位
 */

public class NgnWorkerService extends Service {
    public static final String TAG = NgnWorkerService.class.getSimpleName();

    /**
     * Period in milliseconds for mEnvCheckTask; startPostLocation replaces this initial value with
     * the configured GIS cycle, capped at 40000.
     */
    public static long CHECK_TIME = 5000L;     //检测时间间隔;


    /**
     * Static, so shared by every instance and read by the static check task; set true at the end
     * of the first onStartCommand setup and back to false in stopWorker.
     */
    public static AtomicBoolean mHasInit = new AtomicBoolean(false);
    public static boolean isRunning() {
        return mHasInit.get();
    } //是否已启动

    /**
     * Acquired in onCreate and held until stopWorker releases it and clears the field.
     */
    public static PowerManager.WakeLock wakeLock = null;
    public static final int FORCE_GROUND_SERVICE_ID = 1;
    //前台服务对应创建的通知UI样式
    public static INotificationFactory mRemoteViewFactory = null;
    public static final String NOTIFICATION_CHANNEL_ID = "rds_core_service_notification_channel";
    public static final String NOTIFICATION_CHANNEL_NAME = "Rds Core Service";
    /**
     * While true, onStartCommand skips setup, stopWorker sends no keep-alive broadcast and the
     * network observer stops refreshing the notification.
     */
    public static volatile boolean shouldStopService = false;    //退出应用

    /**
     * Set only after the check task's first run, so the Wi-Fi toggle can happen from the second
     * run onward.
     */
    public static volatile boolean isWorking = false;  //环境是否在检测中
    /**
     * Monitor that reStartPostLocation's background task waits on until login succeeds; the outer
     * synchronized there only covers submitting that task.
     */
    public static final Object mLoginLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A partial wake lock keeps the CPU running with the screen off; it is acquired
            // without a timeout.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "NgnWorkerService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
        RdsContext.logger().debug("ngnWorkerService create...", true);
    }


    @Override
    public void onDestroy() {
        RdsContext.logger().debug("ngnWorkerService onDestroy...", true);
        stopWorker();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        RdsContext.logger().debug("ngnWorkerService onTaskRemoved...", true);
        super.onTaskRemoved(rootIntent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RdsContext.logger().debug("ngnWorkerService onStartCommand hasInit=" + mHasInit.get(), true);
        // A null intent is what the system passes when it recreates a START_STICKY service after
        // killing it.
        if (intent == null) {
            RdsContext.logger().debug("服务被重新启动了", true);
        }
        // Setup runs once per service lifetime; repeated start commands only log until stopWorker
        // clears mHasInit.
        if (!mHasInit.get() && !shouldStopService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createServiceNotificationChannel();
            }
            //加入网络状态监听
            RdsContext.getSipService().observableConnection().addObserver(mNetworkObserver);

            //开启ws服务
            WsCommandHandler.getInstance().startWebSocket(this);

            //任务开启调度
            startPostLocation();
            mHasInit.set(true);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;

    }

    public void showForegroundServiceNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        // The first notification goes through startForeground to promote the service; later ones
        // re-post under the same id, so the existing notification is updated in place.
        if (!hasShowForceService) {
            startForeground(FORCE_GROUND_SERVICE_ID, notification);
            hasShowForceService = true;
        } else {
            NotificationManagerCompat.from(NgnWorkerService.this).notify(FORCE_GROUND_SERVICE_ID, notification);
        }

    }

    public boolean hasShowForceService = false;

    public void hideForegroundServiceNotification() {
        // Removes the notification as well; clearing the flag makes the next show call
        // startForeground again.
        stopForeground(true);
        hasShowForceService = false;
    }

    //检测用户状态
    public static NgnThreadTask.SimpleTask<String> mEnvCheckTask = new NgnThreadTask.SimpleTask<String>() {
        @Override
        public String doInBackground() throws Throwable {
            try {
                boolean wsOpen = RdsContext.getSipService().observableConnection().isWsConnected();
                // Position upload and SIP reconnect need both the service set up and a successful
                // login.
                if (mHasInit.get() && RdsContext.getLoginServer().isLoginSuccess()){
                    if (!RdsContext.isStarted()){
                        RdsContext.start();
                    }
                    RdsContext.getSipService().checkAndReconnectSip();
                    RdsContext.logger().debug("ngnWorkerService post user position ", true);
                    RdsContext.getHttpClientService().postUserPosition();
                }
                RdsContext.logger().error(",wsOpen=" + wsOpen + ",isWorking="
                        + isWorking + ",ACTION_NEEDTOTOGGLEWIFI=" + IMSmanager.ACTION_NEEDTOTOGGLEWIFI);
                // Wi-Fi is switched off here and toOpenWifi switches it back on five seconds
                // later, only when logged out, the websocket is down, the task has run before and
                // the IMSmanager flag is set.
                if (!RdsContext.getLoginServer().isLoginSuccess() && !wsOpen && isWorking && IMSmanager.ACTION_NEEDTOTOGGLEWIFI) {
                    NgnNetUtils.toggleWiFi(RdsContext.getContext(), false);
                    toOpenWifi();
                }
                if (!isWorking) {
                    isWorking = true;
                }

            } catch (Exception e) {
                // Exceptions are logged and swallowed, so one failed run does not stop the
                // fixed-rate schedule.
                RdsContext.logger().error("check env error,ex:" + e.toString());

            }
            return null;
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
        }
    };


    public static void reStartPostLocation(){
        boolean wsOpen = RdsContext.getSipService().observableConnection().isWsConnected();
        RdsContext.logger().error("restart,wsOpen=" + wsOpen
                + ",RdsContext.getLoginServer().isLoginSuccess()="+ RdsContext.getLoginServer().isLoginSuccess());
        // When already logged in, the websocket and SIP states are marked open and registered
        // before the task is restarted.
        if (RdsContext.getLoginServer().isLoginSuccess()){
            RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.OPEN);
            RdsContext.getSipService().observableConnection().setSipStatus(NgnRegistrationEventTypes.REGISTRATION_OK);
        }
        synchronized (mLoginLock){ NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                synchronized (mLoginLock) {
                    // Resets the shared task's state to 0 and cancels its schedule before waiting
                    // for login.
                    if (mEnvCheckTask.state != 0) {
                        mEnvCheckTask.state = 0;
                    }
                    NgnThreadTask.cancel(mEnvCheckTask);
                    try {
                    // Blocks this worker thread until the login has succeeded (the login service
                    // notifies mLoginLock then); only then is the periodic task rescheduled. If
                    // interrupted, the task is not restarted.
                    while (!RdsContext.getLoginServer().isLoginSuccess()) {
                        mLoginLock.wait();
                    }
                        // Runs while mLoginLock is still held, so another restart task cannot
                        // interleave between the wait and the reschedule.
                        startPostLocation();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
        });
    }}

    //开启定时检测收集定位任务
    public static void startPostLocation() {
        RdsContext.logger().error("startPostLocation-------开启上传定位----");
        // Example: a GIS cycle of 60 gives 60000, clamped below to 40000; a cycle of 10 gives
        // 10000, which is kept.
        CHECK_TIME = RdsContext.getSettingService().globalConfig().getGisCycle() * 1000;   //gis数据上传周期
        if (CHECK_TIME - 40000 > 0){
            CHECK_TIME = 40000;
        }
        // The same static task instance is reused on every schedule.
        NgnThreadTask.executeByCachedAtFixRate(mEnvCheckTask, CHECK_TIME, TimeUnit.MILLISECONDS);


    }

    private void stopWorker() {
        RdsContext.logger().debug("ngnWorkerService stopWorker...", true);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        //保活广播发送
        if (!shouldStopService) {
            Intent intent = new Intent();
            intent.setAction("com.rds.coreService.keepAlive");
            sendBroadcast(intent);
        }

        hideForegroundServiceNotification();
        NgnThreadTask.cancel(mEnvCheckTask);
        RdsContext.getSipService().observableConnection().deleteObserver(mNetworkObserver);
        WsCommandHandler.getInstance().stopWebSocket(this);
        // Clearing the flag lets the next onStartCommand run the full setup again.
        mHasInit.set(false);
    }


    //网络、通话状态监听
    public NgnObserver mNetworkObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object data) {
            if (!shouldStopService) {
                showLoginStateNotification();
            }
        }
    };

    //默认通知栏样式
    public Notification createServiceNotification(String currentUserName, RemoteViews remoteViews) {
        Notification notification = null;

        // The factory's notification wins; the built-in builder is used when there is no factory
        // or it returns null.
        if (mRemoteViewFactory != null) {
            notification = mRemoteViewFactory.createServiceNotification(currentUserName, remoteViews);
        }

        if (notification == null) {
            //通知消息
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            String appName = NgnDeviceUtil.getAppName(this, this.getPackageName());
            builder.setContentTitle(appName)
                    .setContentText(currentUserName)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setAutoCancel(false)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setSound(null)
                    .setOngoing(true);
            // Custom content is set only when a view was supplied; otherwise the title and text
            // above are shown.
            if (remoteViews != null) {
                builder.setContent(remoteViews);
            }

            notification = builder.build();
        }

        return notification;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createServiceNotificationChannel() {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.NotificationChannel notificationChannel = null;
        if (mRemoteViewFactory != null) {
            notificationChannel = mRemoteViewFactory.createNotificationChannel();
        }
        /** 重新设置 **/
        if (mRemoteViewFactory != null) {
            notificationChannel = mRemoteViewFactory.createNotificationChannel();
        }

        // Default channel when no factory channel is available; of the repeated setters the later
        // calls apply, so lights end up on in red, vibration and sound off, hidden on the lock
        // screen.
        if (notificationChannel == null) {
            notificationChannel = new android.app.NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            //通道说明
            notificationChannel.setDescription("Used to keep the call(s) alive");
            //设置通道是否具有振动模式功能。默认是关闭的
            notificationChannel.enableVibration(false);
            //设置通道是否具有闪光功能。默认是关闭的
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.canBypassDnd();
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.shouldShowLights();
            notificationChannel.canShowBadge();
            notificationChannel.enableVibration(false);
            notificationChannel.getAudioAttributes();
            notificationChannel.getGroup();
            notificationChannel.setSound(null, null);
            notificationChannel.setBypassDnd(true);
            //这里并不启动震动
            notificationChannel.setVibrationPattern(new long[]{0});

        }
        if (mNotificationManager != null) {
            // Creating a channel whose id already exists does not replace its user-visible
            // settings.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

    }

    public static void toOpenWifi() {
        // Turns Wi-Fi back on five seconds after the check task turned it off.
        NgnThreadTask.executeByCpuWithDelay(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                NgnNetUtils.toggleWiFi(RdsContext.getContext(), true);
                return null;
            }
        }, 5, TimeUnit.SECONDS);
    }

    private void showLoginStateNotification() {
        boolean isOnline = RdsContext.getSipService().observableConnection().isOnline();
        RemoteViews remoteViews = null;
        if (mRemoteViewFactory != null) {
            remoteViews = mRemoteViewFactory.obtainLoginStateView();
        }
        // Text such as "未知@离线" when there is no current user and the connection is offline.
        Notification notification = createServiceNotification(String.format("%s@%s",
                RdsContext.getCurrentUser() == null ? "未知" : RdsContext.getCurrentUser().getName(),
                isOnline ? "在线" : "离线"),
                remoteViews);
        showForegroundServiceNotification(notification);

    }

}
