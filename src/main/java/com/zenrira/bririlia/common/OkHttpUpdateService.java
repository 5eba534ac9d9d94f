/*
 * Gives the XUpdate library its HTTP layer through the okhttp-utils builders. asyncGet and
 * asyncPost turn the parameters into a sorted map of strings, send a GET or a form POST, and hand
 * the body text or the exception to the XUpdate callback. download saves the file under path and
 * fileName and drives the fields of XUpdate's DownloadService.FileDownloadCallBack. onBefore
 * rebuilds the notification, inProgress updates progress notification 1000 when the rounded
 * percent changes, onError reports the error and closes the service, and onResponse hands the file
 * to the listener, shows a completion notification or starts the install. cancelDownload does
 * nothing; the download callbacks instead return early while mIsCancel is set.
 */
package com.zenrira.bririlia.common;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.zenrira.bririlia.R;
import com.xuexiang.xupdate.service.DownloadService;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.listener.OnFileDownloadListener;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import app.util.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

public class OkHttpUpdateService implements IUpdateHttpService {

    /**
     * Every value becomes its toString text and the TreeMap sorts the keys: {"b": 2, "a": "x"}
     * becomes {"a": "x", "b": "2"}; a null value throws NullPointerException.
     */
    private Map<String, String> transform(Map<String, Object> params){
        Map<String, String> textData = new TreeMap<>();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry: entries) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            textData.put(key, value);
        }
        return textData;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callback) {
        Map<String, String> weiData = transform(params);
        GetBuilder builder = new GetBuilder();
        // The builder's url and params fields are set directly, and build creates the request from
        // them.
        builder.url = url;
        builder.params = weiData;

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callback) {
        Map<String, String> weiData = transform(params);
        PostFormBuilder builder = new PostFormBuilder();
        builder.url = url;
        builder.params = weiData;

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final IUpdateHttpService.DownloadCallback callback) {
        GetBuilder builder = new GetBuilder();
        builder.url = url;
        // FileCallBack writes the response body to the file fileName inside the directory path and
        // then calls onResponse with it.
        builder.build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {

                // The callback must be a DownloadService.FileDownloadCallBack, or the first event
                // throws ClassCastException. While its flag mIsCancel is set, every event is
                // ignored.
                DownloadService.FileDownloadCallBack downloadCallback = (DownloadService.FileDownloadCallBack) callback;

                if (downloadCallback.mIsCancel) {
                    return;
                }
                // progress is a fraction from 0 to 1, so 0.456 gives Math.round(45.6) = 46; the
                // listener and notification are updated only when this rounded percent differs
                // from mOldRate, at most once per percent step.
                int percent = Math.round(100 * progress);
                if (downloadCallback.mOldRate != percent) {
                    OnFileDownloadListener downloadListener = downloadCallback.mOnFileDownloadListener;
                    if (downloadListener != null) {
                        downloadListener.onProgress(progress, total);
                    }
                    NotificationCompat.Builder notificationBuilder = downloadCallback.service.mBuilder;
                    // While mBuilder is null the listener still gets progress, but no notification
                    // is posted.
                    if (notificationBuilder != null) {
                        notificationBuilder.setContentTitle(downloadCallback.service.getString(R.string.xupdate_lab_downloading) + AppUtils.getAppName(downloadCallback.service))
                                .setContentText(percent + "%")
                                .setProgress(100, percent, false)
                                .setWhen(System.currentTimeMillis());
                        Notification notify = downloadCallback.service.mBuilder.build();
                        // FLAG_ONLY_ALERT_ONCE keeps repeated posts to the same notification from
                        // alerting again, and FLAG_AUTO_CANCEL dismisses it when tapped.
                        notify.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                        // Id 1000 is the same id that onBefore, onError and onResponse cancel.
                        downloadCallback.service.mNotificationManager.notify(1000, notify);
                    }
                    downloadCallback.mOldRate = percent;
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                DownloadService.FileDownloadCallBack downloadCallback = (DownloadService.FileDownloadCallBack) callback;

                if (downloadCallback.mIsCancel) {
                    return;
                }
                //取消通知
                downloadCallback.service.mNotificationManager.cancel(1000);
                downloadCallback.service.mBuilder = null;

                downloadCallback.service.setUpNotification(downloadCallback.mUpdateEntity);

                OnFileDownloadListener downloadListener = downloadCallback.mOnFileDownloadListener;
                if (downloadListener != null) {
                    downloadListener.onStart();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                DownloadService.FileDownloadCallBack downloadCallback = (DownloadService.FileDownloadCallBack) callback;
                if (downloadCallback.mIsCancel) {
                    return;
                }

                // XUpdate's error handler hears of the failure with code 4000 before the download
                // listener does.
                _XUpdate.onUpdateError(4000, e.getMessage());

                OnFileDownloadListener downloadListener = downloadCallback.mOnFileDownloadListener;
                if (downloadListener != null) {
                    downloadListener.onError(e);
                }
                // Failures while cancelling the notification or closing the service are only
                // printed, so onError always returns normally.
                try {
                    downloadCallback.service.mNotificationManager.cancel(1000);
                    downloadCallback.service.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(final File file, int id) {


                DownloadService.FileDownloadCallBack downloadCallback = (DownloadService.FileDownloadCallBack) callback;

                if (downloadCallback.mIsCancel) {
                    return;
                }

                OnFileDownloadListener downloadListener = downloadCallback.mOnFileDownloadListener;
                // A listener whose onCompleted returns false takes over the file: the service is
                // closed and no notification or install follows.
                if (downloadListener != null && !downloadListener.onCompleted(file)) {
                    DownloadService.close(downloadCallback.service);
                    return;
                }

                UpdateLog.d("更新文件下载完成, 文件路径:" + file.getAbsolutePath());

                try {
                    // In the background the user gets a completion notification; in the foreground
                    // the progress notification is removed and the APK is installed at once if
                    // mIsAutoInstall is set, otherwise the notification is shown.
                    if (!AppUtils.isAppInForeground(downloadCallback.service)) {
                        DownloadService.showDownloadCompleteNotification(downloadCallback.service, file);
                    } else {
                        downloadCallback.service.mNotificationManager.cancel(1000);
                        if (downloadCallback.mIsAutoInstall) {
                            _XUpdate.startInstallApk(downloadCallback.service, file, downloadCallback.mUpdateEntity);
                        } else {
                            DownloadService.showDownloadCompleteNotification(downloadCallback.service, file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // The finally block closes the service on both paths, including the early
                    // return after an exception.
                    DownloadService.close(downloadCallback.service);
                }
                // Reached only when no exception was thrown, so on success both
                // DownloadService.close and service.close run.
                downloadCallback.service.close();
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {

    }
}
