/*
 * Requests the newest version from updateUrl, parses the answer, and offers a newer one in a
 * dialog that starts the download service.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.DownloadService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for xuexiang's UpdateManager: asks the server (Builder.updateUrl) for the newest version with
 * XUpdate's settings; a newer version is offered in a dialog and downloaded by DownloadService,
 * anything else goes to XUpdate's failure listener (2004 no new version, 2000 check failed).
 */
public class UpdateManager {
    public static class Builder {
        private final Context context;
        public String updateUrl;
        public PromptEntity promptEntity = new PromptEntity();

        public Builder(Context context) {
            this.context = context;
        }

        public void update() {
            if (_XUpdate.isUpdating()) {
                _XUpdate.onUpdateError(2003, null);
                return;
            }
            XUpdate settings = XUpdate.get();
            IUpdateHttpService http = settings.httpService();
            // No network check comes first here, unlike XUpdate, which reports a missing
            // connection before asking the server.
            if (http == null || updateUrl == null) {
                _XUpdate.onUpdateError(2000, "no update service");
                return;
            }
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String response) {
                    onChecked(response);
                }

                @Override
                public void onError(Throwable throwable) {
                    _XUpdate.onUpdateError(2000, throwable.getMessage());
                }
            };
            if (settings.mIsGet) {
                http.asyncGet(updateUrl, settings.params, callback);
            } else {
                http.asyncPost(updateUrl, settings.params, callback);
            }
        }

        private void onChecked(String response) {
            UpdateEntity entity;
            try {
                JSONObject json = new JSONObject(response);
                if (json.opt("data") instanceof JSONObject) {
                    json = json.getJSONObject("data");
                }
                entity = new UpdateEntity()
                        .setVersionCode(get(json, "versionCode") == null ? 0 : Integer.parseInt(get(json, "versionCode")))
                        .setVersionName(get(json, "versionName"))
                        .setUpdateContent(get(json, "modifyContent"))
                        .setDownloadUrl(get(json, "downloadUrl"))
                        .setMd5(get(json, "apkMd5"))
                        .setSize(get(json, "apkSize") == null ? 0 : (long) Double.parseDouble(get(json, "apkSize")));
                String status = get(json, "updateStatus");
                entity.setHasUpdate(status != null && !"0".equals(status) && entity.getVersionCode() > versionCode());
                entity.setForce("2".equals(status));
            } catch (JSONException | NumberFormatException e) {
                _XUpdate.onUpdateError(2000, e.getMessage());
                return;
            }
            if (!entity.isHasUpdate()) {
                _XUpdate.onUpdateError(2004, null);
                return;
            }
            // A plain AlertDialog stands in for XUpdate's own update dialog, which also shows the
            // download progress.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + (entity.getVersionName() == null ? "" : entity.getVersionName()))
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("立即更新", (d, which) -> {
                        _XUpdate.setUpdating(true);
                        context.startService(new Intent(context, DownloadService.class)
                                .putExtra(DownloadService.EXTRA_ENTITY, entity));
                    });
            if (!entity.isForce()) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        }

        /** A value of the answer, whatever the case of its key (the server writes versionCode, XUpdate VersionCode). */
        private static String get(JSONObject json, String key) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String k = keys.next();
                if (k.equalsIgnoreCase(key) && !json.isNull(k)) {
                    return String.valueOf(json.opt(k));
                }
            }
            return null;
        }

        private int versionCode() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
