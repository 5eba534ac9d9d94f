/*
 * Long-lived started service that keeps an ongoing notification with the app name. Tapping the
 * notification opens the saved user's main screen, or the login screen when no user is saved. Each
 * start command rebuilds the notification: on Android O and newer it is attached through
 * startForeground, and on older versions it is only posted. The same command creates a
 * HeartbeatScheduler once, and onDestroy stops that scheduler and clears posted notifications;
 * binding throws.
 */
package com.zenrira.bririlia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.util.AppUtils;

import app.util.ConfigStore;
import app.util.HeartbeatScheduler;

import com.talmerex.buz.R;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.User;

import java.util.UUID;

import app.log.Logger;

public class CoreService extends Service {

    /**
     * Static and fixed per process, so every start reuses one notification id and replaces the
     * earlier notification; a nonzero id is what startForeground requires.
     */
    public static final int processId = android.os.Process.myPid();
    /**
     * Assigned only in the pre-O branch, so on newer versions it stays null and the cancelAll
     * calls are skipped.
     */
    public NotificationManager notificationManager;

    /**
     * Created on the first start command; onDestroy stops it and nulls it so that a later start
     * builds a fresh one.
     */
    public HeartbeatScheduler heartbeatTask;

    public CoreService() {
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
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

        if (null != notificationManager) {
            notificationManager.cancelAll();
        }

        if (null != heartbeatTask) {
            heartbeatTask.stop();
            heartbeatTask = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.tree.log("onStartCommand");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user saved under the userRes key picks the screen to open; when no user is saved
            // (null), the tap goes to LoginActivity.
            User user = ConfigStore.getInstance(getApplicationContext()).getWithDefault("userRes", User.class, null);
            Intent appIntent;
            if (user != null) {
                appIntent = new Intent(this, AppUtils.getMainActivityClass(user, ConfigStore.getInstance(getApplicationContext())));
            } else {
                appIntent = new Intent(getApplicationContext(), LoginActivity.class);
            }

            appIntent.putExtra("from", 1);

            // A random request code makes each PendingIntent almost surely distinct, so
            // FLAG_UPDATE_CURRENT does not rewrite one left by an earlier start.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    UUID.randomUUID().hashCode(), appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // On O and newer, the CHANNEL_APP_FIXED channel must already exist. setVibrate is
            // called twice, and the later zero pattern is the one kept.
            Notification notification = new Notification.Builder(getApplicationContext(), "CHANNEL_APP_FIXED")
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(2131820647))
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setContentIntent(pendingIntent)
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(2131230955)
                    .build();
            startForeground(processId, notification);
        } else {
            // Before O, the notification is only posted, not bound to the service, and defaults
            // are 0 rather than DEFAULT_ALL, so no default sound, vibration or lights are added.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(2131820647))
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setDefaults(0)
                    .setSmallIcon(2131230955);

            Intent appIntent;
            User user = ConfigStore.getInstance(getApplicationContext()).getWithDefault("userRes", User.class, null);
            if (user != null) {
                appIntent = new Intent(this, AppUtils.getMainActivityClass(user, ConfigStore.getInstance(getApplicationContext())));
            } else {
                appIntent = new Intent(getApplicationContext(), LoginActivity.class);
            }


            appIntent.putExtra("from", 1);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    UUID.randomUUID().hashCode(), appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();

            notificationManager.notify(processId, notification);
        }

        // The null check stops repeated start commands from creating a second scheduler while one
        // exists.
        if (null == heartbeatTask) {
            heartbeatTask = new HeartbeatScheduler(getBaseApplication().apiService);
        }

        // Returns the base Service result, START_STICKY for current targets, so the system may
        // restart the service with a null intent; the intent is never read here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // This only clears notifications posted by the pre-O branch, because the manager is null
        // on O and newer.
        if (null != notificationManager) {
            notificationManager.cancelAll();
        }
        super.onTaskRemoved(rootIntent);
    }
}
