/*
 * Edits the server addresses and default coordinates kept in a ConfigLocalStore, saved in prefs
 * under CONFIG_INFO. initEvents loads the store, falls back to ConfigInfo values when none is
 * saved, and copies the values into the fields, remembering the API address. Saving writes the
 * fields back and refreshes ConfigInfo. Only a changed API address sends the exit broadcasts and
 * restarts the app; reset rebuilds the store from ConfigInfo.
 */
package com.zenrira.bririlia.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;
import app.util.StringUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.ConfigInfo;
import com.zenrira.bririlia.model.ConfigLocalStore;
import com.zenrira.bririlia.view.ClearableEditText;

import java.util.List;

public class ConfigCenterActivity extends BaseActivity {
    public EditText apiServerEdit, h5ServerEdit;

    /**
     * originalApiServer is the API address from the last fillFields call. Saving compares against
     * it to decide whether a restart is needed.
     */
    public String originalApiServer, h5ServerIpPort;
    public ConfigLocalStore configStore;
    public ClearableEditText latitudeEdit, longitudeEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_config_center;
    }

    @Override
    public void initViews() {
        latitudeEdit = findView(R.id.et_config_latitude);
        longitudeEdit = findView(R.id.et_config_longitude);
        apiServerEdit = findView(R.id.et_config_api_server);
        h5ServerEdit = findView(R.id.et_config_h5_server);
    }

    @Override
    public void initEvents() {
        rightButton.setText("");
        titleText.setText("");
        configStore = prefs.getWithDefault("CONFIG_INFO", ConfigLocalStore.class, null);
        initConfigStore();
        fillFields();
    }

    @Override
    public void initData() {
        rightButton.setOnClickListener(view -> {
            String lng = AppUtils.getInputText(longitudeEdit);
            String lat = AppUtils.getInputText(latitudeEdit);
            configStore.setLat(lat);
            configStore.setLng(lng);

            String apiSever = AppUtils.getInputText(apiServerEdit);
            if (StringUtils.isNotEmpty(apiSever)) {
                String host = apiSever;
                if (host.contains("://")) {
                    String[] array = host.split("://");
                    host = array[1];
                }
                host = host.split(":")[0];
                configStore.setBaseIp(host);
            }
            // The API address is stored even when empty.
            configStore.setApiSeverIpPort(apiSever);

            String h5Server = AppUtils.getInputText(h5ServerEdit);
            configStore.setH5ServerIpPort(h5Server);
            prefs.put("CONFIG_INFO", configStore);
            ConfigInfo.getInstance().refreshLocalData();
            String afterApiSever = configStore.getApiSeverIpPort();
            // Treats the address as unchanged when both values are empty or both are equal. In
            // that case the store is already saved and the screen simply closes.
            if ((TextUtils.isEmpty(afterApiSever) && TextUtils.isEmpty(originalApiServer))
                    || (!TextUtils.isEmpty(afterApiSever) && afterApiSever.equals(originalApiServer))) {
                AppUtils.showToast("");
                finish();
            } else {
                AppUtils.showToast("配置信息已修改，需要重新登陆");
                KProgressHUD mLoadingDialog = AppUtils.showLoading(this);
                // The before-exit broadcast goes out at once. After 1200 ms the exit broadcast is
                // sent, the loading dialog is dismissed and the app restarts.
                sendBroadcast(new Intent("ECOLOGICAL_BEFORE_EXIT_APP"));
                rightButton.postDelayed(() -> {
                    sendBroadcast(new Intent("ECOLOGICAL_GRID_EXIT_APP"));
                    mLoadingDialog.dismiss();

                    Intent currentActivity = new Intent(this, LoginActivity.class);
                    ComponentName cn = currentActivity.resolveActivity(getPackageManager());
                    if (cn != null) {
                        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(10);
                        ActivityManager.RunningTaskInfo activity = tasksInfo.get(0);
                        int count = tasksInfo.get(0).numActivities;
                        for (ActivityManager.RunningTaskInfo task : tasksInfo) {
                            if (task.baseActivity.equals(cn)) {
                                break;
                            }
                        }
                    }

                    AppUtils.restartApp(this);
                }, 1200L);
            }
        });
        findView(R.id.tv_reset_config).setOnClickListener(view -> {
            // Reset calls getMetaData on ConfigInfo, drops the store and rebuilds it from
            // ConfigInfo. It then saves the store and refills the fields, which also resets
            // originalApiServer.
            ConfigInfo.getInstance().getMetaData();
            configStore = null;
            initConfigStore();
            prefs.put("CONFIG_INFO", configStore);
            fillFields();
        });
    }

    /**
     * Acts only when configStore is null, copying every server address and both coordinates from
     * ConfigInfo.
     */
    public final void initConfigStore() {
        if (configStore == null) {
            configStore = new ConfigLocalStore();
            configStore.setBaseIp(ConfigInfo.getInstance().getBaseServerIp());
            configStore.setApiSeverIpPort(ConfigInfo.getInstance().getApiSeverIpPort());
            configStore.setH5ServerIpPort(ConfigInfo.getInstance().getH5ServerIpPort());
            configStore.setImServerIpPort(ConfigInfo.getInstance().getImServerIpPort());
            configStore.setMqttServerIpPort(ConfigInfo.getInstance().getMqttServerIpPort());
            configStore.setLat(ConfigInfo.getInstance().getLat());
            configStore.setLng(ConfigInfo.getInstance().getLng());
        }
    }

    public final void fillFields() {
        longitudeEdit.setText(configStore.getLng());
        latitudeEdit.setText(configStore.getLat());

        originalApiServer = configStore.getApiSeverIpPort();
        apiServerEdit.setText(originalApiServer);

        h5ServerIpPort = configStore.getH5ServerIpPort();
        h5ServerEdit.setText(h5ServerIpPort);
    }

    @Override
    public void onClick(View view) {
    }
}
