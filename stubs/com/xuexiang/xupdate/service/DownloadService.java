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
 * http service, shows the progress as notification 1000 and installs the file.
 */
public class DownloadService extends Service {
    public static final String EXTRA_ENTITY = "xupdate_entity";
    private static final String CHANNEL = "xupdate_channel";

    public NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;

    /** The download's callback; the http service reads and writes its fields. */
    public class FileDownloadCallBack implements IUpdateHttpService.DownloadCallback {
        public UpdateEntity mUpdateEntity;
        public OnFileDownloadListener mOnFileDownloadListener;
        public boolean mIsAutoInstall = true;
        public int mOldRate = -1;
        public boolean mIsCancel;
        public final DownloadService service = DownloadService.this;

        FileDownloadCallBack(UpdateEntity entity) {
            this.mUpdateEntity = entity;
        }

        @Override
        public void onStart() {
            if (mOnFileDownloadListener != null) mOnFileDownloadListener.onStart();
        }

        @Override
        public void onProgress(float progress, long total) {
            if (mOnFileDownloadListener != null) mOnFileDownloadListener.onProgress(progress, total);
        }

        @Override
        public void onSuccess(File file) {
            if (mOnFileDownloadListener == null || mOnFileDownloadListener.onCompleted(file)) {
                DownloadService.showDownloadCompleteNotification(DownloadService.this, file);
            }
            DownloadService.close(DownloadService.this);
        }

        @Override
        public void onError(Throwable throwable) {
            _XUpdate.onUpdateError(4000, throwable.getMessage());
            if (mOnFileDownloadListener != null) mOnFileDownloadListener.onError(throwable);
            close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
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
        setUpNotification(entity);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        String name = entity.getDownloadUrl().substring(entity.getDownloadUrl().lastIndexOf('/') + 1);
        http.download(entity.getDownloadUrl(), dir.getAbsolutePath(), name.isEmpty() ? "update.apk" : name, new FileDownloadCallBack(entity));
        return START_NOT_STICKY;
    }

    /** Shows the download notification. */
    public void setUpNotification(UpdateEntity entity) {
        mBuilder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setProgress(100, 0, false);
        if (mNotificationManager != null) mNotificationManager.notify(1000, mBuilder.build());
    }

    /** Ends the download: notification gone, service stopped. */
    public void close() {
        _XUpdate.setUpdating(false);
        if (mNotificationManager != null) mNotificationManager.cancel(1000);
        stopSelf();
    }

    public static void close(DownloadService service) {
        service.close();
    }

    /** Offers the downloaded apk for install. */
    public static void showDownloadCompleteNotification(DownloadService service, File apk) {
        _XUpdate.startInstallApk(service, apk, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
