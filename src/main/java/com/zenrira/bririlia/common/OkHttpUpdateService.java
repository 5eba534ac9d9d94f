package com.zenrira.bririlia.common;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.xuexiang.xupdate.R;
import com.xuexiang.xupdate.service.DownloadService;

import f.a0.a.f.c_2;
import f.b0.a.a.b.d_2;
import app.util.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import l.a0;
import l.e_2;

public class OkHttpUpdateService implements c_2 {

    private Map<String, String> transform(Map<String, Object> params){
        // A TreeMap sorts keys, e.g. {b=1, a=true} becomes {a="true", b="1"}. A null value or null
        // key throws.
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
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final c_2.a_2 callback) {
        Map<String, String> weiData = transform(params);
        f.b0.a.a.b.a_2 builder = new f.b0.a.a.b.a_2();
        builder.a = url;
        builder.d = weiData;

        builder.a().a(new f.b0.a.a.c.c_2() {
            @Override
            public void onError(e_2 call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.a(response);
            }
        });

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final c_2.a_2 callback) {
        Map<String, String> weiData = transform(params);
        d_2 builder = new d_2();
        builder.a = url;
        builder.d = weiData;

        new f.b0.a.a.d.d_2(builder.a, builder.b, builder.d, builder.c, builder.f_4, builder.e).a().a(new f.b0.a.a.c.c_2() {
            @Override
            public void onError(e_2 call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.a(response);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final c_2.b_2 callback) {
        f.b0.a.a.b.a_2 builder = new f.b0.a.a.b.a_2();
        builder.a = url;
        builder.a().a(new f.b0.a.a.c.b_2(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {

                // The callback must be a DownloadService.b_2, or the first event throws
                // ClassCastException. While its flag e is set, every event is ignored.
                DownloadService.b_2 downloadCallback = (DownloadService.b_2) callback;

                if (downloadCallback.e) {
                    return;
                }
                // Rounds to a whole percent, e.g. 0.456 gives 46. The listener and notification
                // update only when this value changes, so at most about 101 updates are made.
                int percent = Math.round(100 * progress);
                if (downloadCallback.d != percent) {
                    f.a0.a.g.a_2 downloadListener = downloadCallback.b;
                    if (downloadListener != null) {
                        downloadListener.a(progress, total);
                    }
                    NotificationCompat.Builder notificationBuilder = downloadCallback.this$0.b;
                    if (notificationBuilder != null) {
                        notificationBuilder.setContentTitle(downloadCallback.this$0.getString(R.string.xupdate_lab_downloading) + AppUtils.getAppName(downloadCallback.this$0))
                                .setContentText(percent + "%")
                                .setProgress(100, percent, false)
                                .setWhen(System.currentTimeMillis());
                        Notification notify = downloadCallback.this$0.b.build();
                        // Auto-cancel dismisses the notification on tap, and only-alert-once keeps
                        // repeated progress updates from alerting again.
                        notify.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                        // Id 1000 must match the cancel calls in onBefore, onError and onResponse.
                        downloadCallback.this$0.a.notify(1000, notify);
                    }
                    downloadCallback.d = percent;
                }
            }

            @Override
            public void onBefore(a0 request, int id) {
                super.onBefore(request, id);

                DownloadService.b_2 downloadCallback = (DownloadService.b_2) callback;

                if (downloadCallback.e) {
                    return;
                }
                //取消通知
                downloadCallback.this$0.a.cancel(1000);
                // inProgress skips the notification while this builder is null.
                downloadCallback.this$0.b = null;

                downloadCallback.this$0.a(downloadCallback.a);

                f.a0.a.g.a_2 downloadListener = downloadCallback.b;
                if (downloadListener != null) {
                    downloadListener.onStart();
                }
            }

            @Override
            public void onError(e_2 call, Exception e, int id) {

                DownloadService.b_2 downloadCallback = (DownloadService.b_2) callback;
                if (downloadCallback.e) {
                    return;
                }

                f.a0.a.c_2.a(4000, e.getMessage());

                f.a0.a.g.a_2 downloadListener = downloadCallback.b;
                if (downloadListener != null) {
                    downloadListener.onError(e);
                }
                try {
                    downloadCallback.this$0.a.cancel(1000);
                    downloadCallback.this$0.a();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(final File file, int id) {


                DownloadService.b_2 downloadCallback = (DownloadService.b_2) callback;

                if (downloadCallback.e) {
                    return;
                }

                f.a0.a.g.a_2 downloadListener = downloadCallback.b;
                // A listener returning false stops here, before the install and foreground
                // handling.
                if (downloadListener != null && !downloadListener.a(file)) {
                    DownloadService.a(downloadCallback.this$0);
                    return;
                }

                f.a0.a.e.b_2.a("更新文件下载完成, 文件路径:" + file.getAbsolutePath());

                try {
                    if (!AppUtils.isAppInForeground(downloadCallback.this$0)) {
                        DownloadService.a(downloadCallback.this$0, file);
                    } else {
                        downloadCallback.this$0.a.cancel(1000);
                        if (downloadCallback.c) {
                            f.a0.a.c_2.a(downloadCallback.this$0, file, downloadCallback.a);
                        } else {
                            DownloadService.a(downloadCallback.this$0, file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Runs on every path past the listener check. On an exception the method
                    // returns, so the call below it is skipped.
                    DownloadService.a(downloadCallback.this$0);
                }
                downloadCallback.this$0.a();
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {

    }
}
