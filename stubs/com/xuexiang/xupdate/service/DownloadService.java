package com.xuexiang.xupdate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.OnFileDownloadListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

/**
 * Stand-in for xuexiang's DownloadService: downloads the new apk (EXTRA_ENTITY) through XUpdate's
 * http service, shows the progress as notification 1000 and installs the file. Decompiled names:
 * fields a notification manager, b progress notification; a(entity) shows the start, a() stops;
 * static a(service) stops it, static a(service, file) offers the install.
 */
public class DownloadService extends Service {
    public static final String EXTRA_ENTITY = "xupdate_entity";
    private static final String CHANNEL = "xupdate_channel";

    public NotificationManager a;
    public NotificationCompat.Builder b;

    /** The download's callback; the http service reads and writes its fields. */
    public class b_2 implements IUpdateHttpService.DownloadCallback {
        public UpdateEntity a;
        public OnFileDownloadListener b;
        public boolean c = true;
        public int d = -1;
        public boolean e;
        public final DownloadService this$0 = DownloadService.this;

        b_2(UpdateEntity entity) {
            this.a = entity;
        }

        @Override
        public void onStart() {
            if (b != null) b.onStart();
        }

        @Override
        public void onProgress(float progress, long total) {
            if (b != null) b.a(progress, total);
        }

        @Override
        public void onSuccess(File file) {
            if (b == null || b.a(file)) {
                DownloadService.a(DownloadService.this, file);
            }
            DownloadService.a(DownloadService.this);
        }

        @Override
        public void onError(Throwable throwable) {
            _XUpdate.onUpdateError(4000, throwable.getMessage());
            if (b != null) b.onError(throwable);
            a();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && a != null) {
            a.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateEntity entity = intent == null ? null : (UpdateEntity) intent.getSerializableExtra(EXTRA_ENTITY);
        IUpdateHttpService http = XUpdate.get().httpService();
        if (entity == null || http == null || entity.getDownloadUrl() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        a(entity);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        String name = entity.getDownloadUrl().substring(entity.getDownloadUrl().lastIndexOf('/') + 1);
        http.download(entity.getDownloadUrl(), dir.getAbsolutePath(), name.isEmpty() ? "update.apk" : name, new b_2(entity));
        return START_NOT_STICKY;
    }

    /** Shows the download notification. */
    public void a(UpdateEntity entity) {
        b = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setProgress(100, 0, false);
        if (a != null) a.notify(1000, b.build());
    }

    /** Ends the download: notification gone, service stopped. */
    public void a() {
        _XUpdate.setUpdating(false);
        if (a != null) a.cancel(1000);
        stopSelf();
    }

    public static void a(DownloadService service) {
        service.a();
    }

    /** Offers the downloaded apk for install. */
    public static void a(DownloadService service, File apk) {
        _XUpdate.startInstallApk(service, apk, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
